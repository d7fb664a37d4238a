/*
 * Defines a small flying ghost monster that chases players, turns invisible when none are near,
 * and can be pinned by a plasma lock. aiStep does its own work on the server each tick. While
 * plasmaLockTicks is positive it runs tickPlasmaLock instead of the visibility logic. Otherwise a
 * player within 12 blocks refills a 100-tick linger counter and reveals the mob, and once the
 * counter runs out it turns invisible. travel and isPushable read the same lock counter to freeze
 * the mob, and travel steers straight at the target rather than following a path.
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

public class SmallGhostEntity extends Monster {
    /**
     * Ticks the ghost stays visible after the last player leaves trigger range.
     */
    private static final int LINGER_TICKS = 100;
    private static final double TRIGGER_RANGE = 12.0;
    /**
     * Read by the wander goal to cap how far above the current height a flight target may be.
     */
    private static final double MAX_FLIGHT_HEIGHT = 5.0;
    private static final float PLASMA_DAMAGE = 3.0F;
    /**
     * Damage lands when the remaining lock ticks are a multiple of this. A 60-tick lock hits at
     * 60, 50, 40, 30, 20 and 10: six hits of 3.
     */
    private static final int PLASMA_DAMAGE_INTERVAL = 10;
    private static final Vector3f PLASMA_PARTICLE_COLOR = new Vector3f(0.4f, 0.1f, 1.0f);

    /**
     * Counts down while no player is in range; invisibility is set only once it reaches 0.
     */
    private int lingerTicks;
    /**
     * Remaining lock ticks; while above 0, movement, pushing and targeting are suppressed.
     */
    private int plasmaLockTicks;
    /**
     * Stored by applyPlasmaLock and reused for each damage pulse; pulses are skipped while it is
     * null.
     */
    private DamageSource plasmaSource;

    public SmallGhostEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Flying move control with a 20-degree turn limit that hovers in place; together with no
        // gravity, this keeps the mob airborne.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        this.setNoGravity(true);
    }

    /**
     * 20 health and 7 melee damage; travel reads FLYING_SPEED directly as the chase speed per
     * tick.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.32D)
                .add(Attributes.FLYING_SPEED, 0.25D)
                .add(Attributes.ATTACK_DAMAGE, 7.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying navigation allows paths through open air, which the wander goal's 3D targets
        // need.
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.setCanOpenDoors(false);
        navigation.setCanFloat(true);
        return navigation;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals conflict, so melee outranks wandering and looking around.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new SmallSlowMeleeGoal(this));
        this.goalSelector.addGoal(2, new SmallFlyWanderGoal(this));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));

        // Retaliating against an attacker takes priority over hunting the nearest visible player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Visibility and lock state change only on the server; the client renders the synced
        // invisibility flag.
        if (this.level().isClientSide()) {
            return;
        }

        // The return skips the visibility logic during a lock; applyPlasmaLock has already
        // revealed the mob and refilled the counter.
        if (plasmaLockTicks > 0) {
            tickPlasmaLock();
            return;
        }

        // Any player within 12 blocks refills the counter, so the ghost vanishes only after about
        // 100 consecutive ticks without one.
        Player nearest = this.level().getNearestPlayer(this, TRIGGER_RANGE);
        if (nearest != null) {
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
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource damageSource) {
        return false;
    }

    /**
     * The empty override keeps cobwebs and similar blocks from slowing the ghost.
     */
    @Override
    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
    }

    @Override
    public boolean isPushable() {
        // A locked ghost cannot be shoved by other entities.
        return super.isPushable() && this.plasmaLockTicks <= 0;
    }

    @Override
    public void travel(Vec3 travelVector) {
        // Zero input keeps the base physics step running, while tickPlasmaLock zeroes motion to
        // hold the mob in place.
        if (this.plasmaLockTicks > 0) {
            super.travel(Vec3.ZERO);
            return;
        }

        LivingEntity target = this.getTarget();
        // With a target, motion is set straight toward the target's vertical midpoint at
        // FLYING_SPEED per tick, bypassing navigation. For example, a target 8 blocks due east at
        // speed 0.25 gives motion (0.25, 0, 0). Within 1 block the previous motion is kept.
        if (target != null) {
            double dx = target.getX() - this.getX();
            double dy = target.getY() + target.getBbHeight() * 0.5D - this.getY();
            double dz = target.getZ() - this.getZ();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist > 1.0D) {
                double speed = this.getAttributeValue(Attributes.FLYING_SPEED);
                double factor = speed / dist;
                this.setDeltaMovement(dx * factor, dy * factor, dz * factor);
            }

            // atan2 gives the angle from +X; subtracting 90 turns it into yaw, where 0 faces +Z. A
            // target straight along +Z gives 90 - 90 = 0.
            this.setYRot((float) (Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F);
            this.setNoGravity(true);
            super.travel(Vec3.ZERO);
        } else {
            super.travel(travelVector);
        }
    }

    /**
     * A new call replaces the remaining ticks and source instead of adding to them, and reveals
     * the ghost at once.
     */
    public void applyPlasmaLock(int ticks, DamageSource source) {
        this.plasmaLockTicks = ticks;
        this.plasmaSource = source;
        this.lingerTicks = LINGER_TICKS;
        this.setInvisible(false);
    }

    private void tickPlasmaLock() {
        if (this.plasmaLockTicks % PLASMA_DAMAGE_INTERVAL == 0 && this.plasmaSource != null) {
            // Clearing invulnerableTime lets each pulse land even if the ghost was hurt moments
            // earlier.
            this.invulnerableTime = 0;
            this.hurt(this.plasmaSource, PLASMA_DAMAGE);
        }

        // Cleared on every lock tick, so when the lock ends the mob has no path or target and must
        // find a new one through its target goals.
        this.getNavigation().stop();
        this.setTarget(null);
        this.setDeltaMovement(Vec3.ZERO);

        if (this.level() instanceof ServerLevel serverLevel) {
            spawnPlasmaAura(serverLevel);
            this.plasmaLockTicks--;
        }
    }

    /**
     * Eight particles per tick at random points in the bounding box, widened by 0.1 on each side
     * and 0.15 on top, each drifting slightly upward.
     */
    private void spawnPlasmaAura(ServerLevel level) {
        DustParticleOptions plasma = new DustParticleOptions(PLASMA_PARTICLE_COLOR, 0.9f);
        AABB box = this.getBoundingBox();
        for (int i = 0; i < 8; i++) {
            double x = Mth.lerp(this.random.nextDouble(), box.minX - 0.1D, box.maxX + 0.1D);
            double y = Mth.lerp(this.random.nextDouble(), box.minY, box.maxY + 0.15D);
            double z = Mth.lerp(this.random.nextDouble(), box.minZ - 0.1D, box.maxZ + 0.1D);
            level.sendParticles(plasma, x, y, z, 1, 0.0D, 0.04D, 0.0D, 0.01D);
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.PHANTOM_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.GHAST_DEATH;
    }

    @Override
    protected float getSoundVolume() {
        return 2.0F;
    }

    @Override
    public float getVoicePitch() {
        return 0.9F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // Half of deaths drop one ectoplasm, the cannon's ammo, on top of normal loot.
        if (this.random.nextFloat() < 0.5F) {
            this.spawnAtLocation(new ItemStack(Main.ECTOPLASM.get()));
        }
    }

    private static class SmallSlowMeleeGoal extends MeleeAttackGoal {
        private SmallSlowMeleeGoal(Monster mob) {
            // Chases at 1.2 times speed and keeps following the target out of sight; the override
            // below spaces attacks 40 ticks apart.
            super(mob, 1.2D, true);
        }

        @Override
        protected int getAttackInterval() {
            return 40;
        }
    }

    private static class SmallFlyWanderGoal extends Goal {
        private final PathfinderMob mob;

        private SmallFlyWanderGoal(PathfinderMob mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Starts only when the current path is finished, with a 1-in-15 chance per check, so
            // an idle ghost pauses between flights.
            return this.mob.getNavigation().isDone() && this.mob.getRandom().nextInt(15) == 0;
        }

        @Override
        public boolean canContinueToUse() {
            return !this.mob.getNavigation().isDone();
        }

        @Override
        public void start() {
            RandomSource random = this.mob.getRandom();
            // Random point within 6 blocks horizontally and 3 vertically of the current position.
            Vec3 target = this.mob.position().add((random.nextDouble() * 2.0D - 1.0D) * 6.0D, (random.nextDouble() * 2.0D - 1.0D) * 3.0D, (random.nextDouble() * 2.0D - 1.0D) * 6.0D);
            // The clamp keeps the target between 2 below and 3 above the current height. Since the
            // roll spans only 3 either way, only the lower bound ever applies: at y=70, a roll of
            // 67 becomes 68.
            double minY = this.mob.getY() - 2.0D;
            double maxY = this.mob.getY() + MAX_FLIGHT_HEIGHT - 2.0D;
            this.mob.getNavigation().moveTo(target.x, Mth.clamp(target.y, minY, maxY), target.z, 1.2D);
        }
    }
}
