/*
 * Flying hostile mob that fades from view when no player is near and can be frozen in place by a
 * timed plasma lock. aiStep runs the visibility countdown on the server, but hands each tick to
 * tickPlasmaLock while plasmaLockTicks is positive, and travel and isPushable read the same
 * counter to stop all movement. While it has a target, travel overrides normal flight with a
 * straight line at flying speed towards the target. applyPlasmaLock is the only method shown that
 * starts a lock, with the damage source the lock ticks use.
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

public class GhostEntity extends Monster {

    /**
     * Ticks the ghost stays visible after the last player leaves TRIGGER_RANGE; reset to this
     * value whenever a player is in range or a lock starts.
     */
    private static final int LINGER_TICKS = 100;
    private static final double TRIGGER_RANGE = 12.0D;
    private static final double MAX_FLIGHT_HEIGHT = 5.0D;
    private static final float PLASMA_DAMAGE = 3.0F;
    private static final int PLASMA_DAMAGE_INTERVAL = 10;
    private static final Vector3f PLASMA_PARTICLE_COLOR = new Vector3f(1.0F, 0.13F, 0.13F);

    private int lingerTicks;
    private int plasmaLockTicks;
    private DamageSource plasmaSource;

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.28D)
                .add(Attributes.FLYING_SPEED, 0.20D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D)
                .add(Attributes.FOLLOW_RANGE, 32.0D);
    }

    public GhostEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Turn limit 20 with hovering enabled, and no gravity, so it floats in place instead of
        // falling when idle.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        this.setNoGravity(true);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.setCanOpenDoors(false);
        navigation.setCanFloat(true);
        return navigation;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Goals with lower numbers take priority; the melee goal outranks wandering so a target
        // interrupts random flight.
        this.goalSelector.addGoal(1, new SlowMeleeGoal(this));
        this.goalSelector.addGoal(2, new FlyWanderGoal(this));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        // Retaliation against an attacker is tried before seeking the nearest visible player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide) {
            return;
        }

        // A locked ghost skips the visibility logic entirely, so it cannot turn invisible
        // mid-lock.
        if (plasmaLockTicks > 0) {
            tickPlasmaLock();
            return;
        }

        Player nearest = level().getNearestPlayer(this, TRIGGER_RANGE);
        if (nearest != null) {
            lingerTicks = LINGER_TICKS;
            if (isInvisible()) {
                setInvisible(false);
            }
        } else if (lingerTicks > 0) {
            lingerTicks--;
        } else if (!isInvisible()) {
            setInvisible(true);
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
    }

    @Override
    public boolean isPushable() {
        return super.isPushable() && plasmaLockTicks <= 0;
    }

    @Override
    public void travel(Vec3 travelVector) {
        if (plasmaLockTicks > 0) {
            super.travel(Vec3.ZERO);
            return;
        }

        LivingEntity target = getTarget();
        if (target != null) {
            // Fly straight towards the middle of the target's body.
            double dx = target.getX() - getX();
            double dy = target.getY() + target.getBbHeight() * 0.5D - getY();
            double dz = target.getZ() - getZ();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Inside one block the previous velocity is kept rather than recomputed. Example: dx
            // 3, dy 0, dz 4 gives dist 5, factor 0.20 / 5 = 0.04, velocity (0.12, 0, 0.16).
            if (dist > 1.0D) {
                double speed = this.getAttributeValue(Attributes.FLYING_SPEED);
                double factor = speed / dist;
                this.setDeltaMovement(dx * factor, dy * factor, dz * factor);
            }
            // Converts the horizontal direction to a yaw in degrees; the 90 degree offset matches
            // the entity's facing convention.
            this.setYRot((float)(Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F);
            this.setNoGravity(true);
            // Passing a zero input means only the velocity set above moves the ghost.
            super.travel(Vec3.ZERO);
        } else {
            super.travel(travelVector);
        }
    }

    public void applyPlasmaLock(int ticks, DamageSource source) {
        this.plasmaLockTicks = ticks;
        this.plasmaSource = source;
        // Resetting the linger counter keeps the ghost visible for another 100 ticks after the
        // lock ends.
        this.lingerTicks = LINGER_TICKS;
        this.setInvisible(false);
    }

    private void tickPlasmaLock() {
        // Damage lands whenever the remaining count is a multiple of 10. The counter is
        // decremented after this check and the lock stops once it reaches 0, so a 25 tick lock
        // hits at 20 and 10 (2 hits, 6 damage) while a 30 tick lock hits at 30, 20 and 10.
        if (plasmaLockTicks % PLASMA_DAMAGE_INTERVAL == 0 && plasmaSource != null) {
            // Clearing the invulnerability window lets each interval hit apply even if the ghost
            // was just hurt.
            invulnerableTime = 0;
            hurt(plasmaSource, PLASMA_DAMAGE);
        }
        // Navigation, target and velocity are cleared every tick so no goal can restart movement
        // during the lock.
        getNavigation().stop();
        setTarget(null);
        setDeltaMovement(Vec3.ZERO);

        if (level() instanceof ServerLevel serverLevel) {
            spawnPlasmaAura(serverLevel);
            plasmaLockTicks--;
        }
    }

    private void spawnPlasmaAura(ServerLevel level) {
        DustParticleOptions plasma = new DustParticleOptions(PLASMA_PARTICLE_COLOR, 1.1F);
        AABB box = this.getBoundingBox();
        for (int i = 0; i < 10; i++) {
            // Ten dust particles per tick at random points in the bounding box, widened by 0.15 on
            // each horizontal side and 0.2 above the top.
            double x = Mth.lerp(random.nextDouble(), box.minX - 0.15D, box.maxX + 0.15D);
            double y = Mth.lerp(random.nextDouble(), box.minY, box.maxY + 0.2D);
            double z = Mth.lerp(random.nextDouble(), box.minZ - 0.15D, box.maxZ + 0.15D);
            level.sendParticles(plasma, x, y, z, 1, 0.0D, 0.05D, 0.0D, 0.01D);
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
        return 2.5F;
    }

    @Override
    public float getVoicePitch() {
        return 0.65F;
    }

    @Override
    protected void dropCustomDeathLoot(
            ServerLevel level,
            DamageSource damageSource,
            boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // 30 percent chance to drop one ectoplasm on top of the normal loot.
        if (random.nextFloat() < 0.30F) {
            this.spawnAtLocation(new ItemStack(Main.ECTOPLASM.get()));
        }
    }

    private static class SlowMeleeGoal extends MeleeAttackGoal {
        private SlowMeleeGoal(Monster mob) {
            // Speed modifier 1.0, and it keeps chasing even when the target is out of sight.
            super(mob, 1.0D, true);
        }

        @Override
        protected int getAttackInterval() {
            // At most one melee hit every 60 ticks.
            return 60;
        }
    }

    private static class FlyWanderGoal extends Goal {
        private final PathfinderMob mob;

        private FlyWanderGoal(PathfinderMob mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Starts only when the ghost is not already navigating, and then on one check in 20 on
            // average, so it pauses between flights.
            return this.mob.getNavigation().isDone()
                    && this.mob.getRandom().nextInt(20) == 0;
        }

        @Override
        public boolean canContinueToUse() {
            return !this.mob.getNavigation().isDone();
        }

        @Override
        public void start() {
            RandomSource random = mob.getRandom();
            // Picks a point up to 8 blocks away on each horizontal axis and up to 3 blocks up or
            // down.
            Vec3 target = mob.position().add(
                    (random.nextDouble() * 2.0D - 1.0D) * 8.0D,
                    (random.nextDouble() * 2.0D - 1.0D) * 3.0D,
                    (random.nextDouble() * 2.0D - 1.0D) * 8.0D);

            double minY = this.mob.getY() - 2.0D;
            // Vertical target is kept within 2 below and 3 above the current height
            // (MAX_FLIGHT_HEIGHT minus 2). Example: at y 64, an offset of -3 gives 61 and is
            // raised to 62, while +3 gives 67 and stays.
            double maxY = this.mob.getY() + MAX_FLIGHT_HEIGHT - 2.0D;
            
            this.mob.getNavigation().moveTo(target.x, Mth.clamp(target.y, minY, maxY), target.z, 1.0D);
        }
    }
}
