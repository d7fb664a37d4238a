/*
 * A hostile flying mob that turns invisible once no player has been near for a while, flies
 * straight at its current target, and can be frozen in a plasma lock that damages it at set
 * intervals. On the server, aiStep either counts down the lock or updates visibility from the
 * nearest player. The travel override drives velocity toward the target. applyPlasmaLock starts a
 * lock by setting plasmaLockTicks, and aiStep, travel and isPushable all read that field. Only
 * tickPlasmaLock counts the lock down, one tick at a time, until it reaches zero.
 */
package com.cylario;

import java.util.EnumSet;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BruteGhostEntity extends Monster {
    /**
     * Number of ticks the brute stays visible after the last player leaves TRIGGER_RANGE; it is
     * refilled on every tick a player is in range.
     */
    private static final int LINGER_TICKS = 100;
    private static final double TRIGGER_RANGE = 14.0;
    /**
     * Used by the wander goal as an upper clamp offset: 4 - 2 puts the highest wander target 2
     * blocks above the current Y.
     */
    private static final double MAX_FLIGHT_HEIGHT = 4.0;
    private static final float PLASMA_DAMAGE = 3.0F;
    /**
     * Damage lands when plasmaLockTicks is a multiple of 10, checked before the decrement. A
     * 40-tick lock hits at 40, 30, 20 and 10, which is 4 hits for 12 damage. A 35-tick lock hits
     * only 3 times.
     */
    private static final int PLASMA_DAMAGE_INTERVAL = 10;
    private static final Vector3f PLASMA_PARTICLE_COLOR = new Vector3f(1.0F, 0.5F, 0.0F);

    /**
     * Greater than zero while the brute is still within its visible grace period after a player
     * left range.
     */
    private int lingerTicks;
    /**
     * A value above zero means locked. While locked, movement, pushing and visibility updates are
     * all suspended.
     */
    private int plasmaLockTicks;
    /**
     * Set by applyPlasmaLock; while it is null, the lock still freezes the brute but deals no
     * damage.
     */
    private DamageSource plasmaSource;

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 60.0)
                .add(Attributes.MOVEMENT_SPEED, 0.24)
                .add(Attributes.FLYING_SPEED, 0.15)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    public BruteGhostEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // A hovering flying move control with a maximum turn of 20 degrees per tick, together with
        // no gravity, keeps the brute airborne instead of falling.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        this.setNoGravity(true);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying navigation lets the brute path through open air; door opening is turned off.
        FlyingPathNavigation navi = new FlyingPathNavigation(this, level);
        navi.setCanOpenDoors(false);
        navi.setCanFloat(true);
        return navi;
    }

    @Override
    protected void registerGoals() {
        // The lower number has higher priority, so melee preempts wandering, and both preempt idle
        // looking.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new BruteMeleeGoal(this));
        this.goalSelector.addGoal(2, new BruteFlyWanderGoal(this));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        // Retaliation against whoever hurt it takes precedence over plain nearest-player
        // targeting.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Visibility and lock state are decided only on the server; the invisible flag is an
        // entity data flag that the game syncs to clients.
        if (this.level().isClientSide()) return;

        // The early return skips the visibility logic for the whole lock, but applyPlasmaLock has
        // already revealed the brute and refilled lingerTicks.
        if (this.plasmaLockTicks > 0) {
            tickPlasmaLock();
            return;
        }

        Player nearest = this.level().getNearestPlayer(this, TRIGGER_RANGE);
        if (nearest != null) {
            // For example, if a player steps out of range, the brute stays visible for 100 more
            // ticks, then vanishes on the next tick.
            this.lingerTicks = LINGER_TICKS;
            if (this.isInvisible()) {
                this.setInvisible(false);
            }
        } else if (this.lingerTicks > 0) {
            this.lingerTicks--;
        } else if (!this.isInvisible()) {
            this.setInvisible(true);
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // Always returns false, so the brute never takes fall damage.
        return false;
    }

    /**
     * Left empty so blocks that would normally trap or slow entities have no effect on the brute.
     */
    @Override
    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
    }

    @Override
    public boolean isPushable() {
        // A locked brute cannot be shoved by other entities, so it stays where the lock caught it.
        return super.isPushable() && this.plasmaLockTicks <= 0;
    }

    @Override
    public void travel(Vec3 travelVector) {
        // With zero input, and with the velocity already cleared in tickPlasmaLock, the brute
        // stays in place while locked.
        if (this.plasmaLockTicks > 0) {
            super.travel(Vec3.ZERO);
            return;
        }

        LivingEntity target = this.getTarget();
        if (target != null) {
            double dx = target.getX() - this.getX();
            // Aims at the vertical middle of the target's bounding box rather than its feet.
            double dy = target.getY() + target.getBbHeight() * 0.5D - this.getY();
            double dz = target.getZ() - this.getZ();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Within 1 block the existing velocity is kept. Beyond that, the direction is scaled
            // to flying speed; for a target 10 blocks due east, speedScale is 0.15 / 10 = 0.015,
            // giving a velocity of (0.15, 0, 0).
            if (distance > 1.0D) {
                double flightSpeed = this.getAttributeValue(Attributes.FLYING_SPEED);
                double speedScale = flightSpeed / distance;
                this.setDeltaMovement(dx * speedScale, dy * speedScale, dz * speedScale);
            }
            // atan2 gives the angle from +X, and subtracting 90 converts it to the game's yaw,
            // where 0 faces +Z. A target straight along +Z gives 90 - 90 = 0.
            this.setYRot((float) (Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F);
            this.setNoGravity(true);
            // Passing zero input means super.travel moves the brute only by the velocity set
            // above, ignoring the goal's steering.
            super.travel(Vec3.ZERO);
        } else {
            super.travel(travelVector);
        }
    }

    /**
     * Called from outside this class; it overwrites any lock already running and reveals the brute
     * at once.
     */
    public void applyPlasmaLock(int lockTicks, DamageSource damageSource) {
        this.plasmaLockTicks = lockTicks;
        this.plasmaSource = damageSource;
        this.lingerTicks = LINGER_TICKS;
        this.setInvisible(false);
    }

    private void tickPlasmaLock() {
        // Resetting invulnerableTime stops the hurt-immunity window left by earlier hits from
        // absorbing the plasma damage.
        if (this.plasmaLockTicks % PLASMA_DAMAGE_INTERVAL == 0 && this.plasmaSource != null) {
            this.invulnerableTime = 0;
            this.hurt(this.plasmaSource, PLASMA_DAMAGE);
        }
        // These are cleared on every locked tick, so nothing the goals set during the tick carries
        // over into movement.
        this.getNavigation().stop();
        this.setTarget(null);
        this.setDeltaMovement(Vec3.ZERO);
        if (this.level() instanceof ServerLevel serverLevel) {
            spawnPlasmaAura(serverLevel);
            // The countdown lives inside the ServerLevel check, which aiStep's client-side return
            // already guarantees is reached.
            this.plasmaLockTicks--;
        }
    }

    private void spawnPlasmaAura(ServerLevel level) {
        // Orange dust particles at scale 1.3.
        DustParticleOptions plasma = new DustParticleOptions(PLASMA_PARTICLE_COLOR, 1.3F);
        AABB box = this.getBoundingBox();

        // Twelve particles per tick are spread in the bounding box, widened by 0.2 horizontally
        // and 0.25 above the top.
        for (int i = 0; i < 12; i++) {
            double x = Mth.lerp(this.random.nextDouble(), box.minX - 0.2D, box.maxX + 0.2D);
            double y = Mth.lerp(this.random.nextDouble(), box.minY, box.maxY + 0.25D);
            double z = Mth.lerp(this.random.nextDouble(), box.minZ - 0.2D, box.maxZ + 0.2D);
            // One particle at each point with a small upward offset of 0.05 and a speed of 0.01.
            level.sendParticles(plasma, x, y, z, 1, 0.0D, 0.05D, 0.0D, 0.01D);
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.PHANTOM_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.GHAST_DEATH;
    }

    @Override
    protected float getSoundVolume() {
        // A volume above 1 makes the sounds audible from farther away.
        return 3.0F;
    }

    @Override
    public float getVoicePitch() {
        return 0.5F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // Adds one ectoplasm item on top of the normal loot half the time.
        if (this.random.nextFloat() < 0.5F) {
            this.spawnAtLocation(new ItemStack(Main.ECTOPLASM.get()));
        }
    }

    /**
     * Chases the target at speed 1.0 even when it is out of sight, with 80 ticks between melee
     * swings.
     */
    private static class BruteMeleeGoal extends MeleeAttackGoal {
        private BruteMeleeGoal(Monster mob) {
            super(mob, 1.0, true);
        }

        @Override
        protected int getAttackInterval() {
            return 80;
        }
    }

    /**
     * Holds the MOVE flag, so the higher-priority melee goal, which also moves, takes over while a
     * target exists.
     */
    private static class BruteFlyWanderGoal extends Goal {
        private final PathfinderMob mob;

        private BruteFlyWanderGoal(PathfinderMob mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Starts only when the brute has no active path, and then only with a 1-in-25 chance
            // per check.
            return mob.getNavigation().isDone() && mob.getRandom().nextInt(25) == 0;
        }

        @Override
        public boolean canContinueToUse() {
            return !mob.getNavigation().isDone();
        }

        @Override
        public void start() {
            RandomSource rand = mob.getRandom();
            Vec3 pos = mob.position();
            // Picks a random point up to ±10 blocks horizontally and ±3 blocks vertically from the
            // current position.
            Vec3 target = pos.add(
                    (rand.nextDouble() * 2.0D - 1.0D) * 10.0D,
                    (rand.nextDouble() * 2.0D - 1.0D) * 3.0D,
                    (rand.nextDouble() * 2.0D - 1.0D) * 10.0D);

            // The target Y is clamped to [y-2, y+2]. At Y 64, a rolled height of 66.8 becomes 66.
            double minY = mob.getY() - 2.0D;
            double maxY = mob.getY() + MAX_FLIGHT_HEIGHT - 2.0D;
            mob.getNavigation().moveTo(target.x, Mth.clamp(target.y, minY, maxY), target.z, 1.0D);
        }
    }
}
