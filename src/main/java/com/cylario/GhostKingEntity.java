/*
 * Defines a flying boss monster whose server-side behaviour runs through aiStep, hurt and travel.
 * On each server tick aiStep advances any plasma lock, then syncs a purple boss bar with the
 * king's health and with the players in its level. For every 25 points of health lost, hurt spawns
 * a wave of minions around the king, and the wave count is saved so no wave repeats. While it has
 * a target, travel steers the king straight at it. A plasma lock, begun through the public
 * applyPlasmaLock, freezes the king, drops its target and burns it at a fixed interval.
 */
package com.cylario;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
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

public class GhostKingEntity extends Monster {

    /**
     * Damage of one plasma burn, dealt through hurt, so a burn can also trigger minion waves like
     * any other hit.
     */
    private static final float PLASMA_DAMAGE = 5.0F;
    /**
     * Burns land on ticks whose remaining lock count is a multiple of this: a 40-tick lock burns
     * at 40, 30, 20 and 10 ticks left, four hits in all, while a 35-tick lock gets three.
     */
    private static final int PLASMA_DAMAGE_INTERVAL = 10;
    /**
     * Purple dust colour (red 0.8, green 0, blue 1) for the aura drawn while the king is locked.
     */
    private static final Vector3f PLASMA_PARTICLE_COLOR = new Vector3f(0.8F, 0.0F, 1.0F);

    /**
     * Boss bar seen by players; aiStep keeps its members and progress current, and
     * onRemovedFromLevel empties it.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.translatable("entity.cylario.ghost_king"),
            BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Ticks left in the current plasma lock; any value above zero freezes movement, pushing and
     * targeting, and the count drops by one per server tick.
     */
    private int plasmaLockTicks;
    /**
     * Source used for every plasma burn; it is set with the lock and not cleared when the lock
     * ends. When it is null the king is still frozen but takes no burn damage.
     */
    private DamageSource plasmaSource;
    /**
     * Waves already spawned. It never decreases and is saved with the king, so healing, taking
     * damage again or reloading cannot repeat a wave. With 200 max health there are at most 8
     * waves.
     */
    private int wavesSpawned;

    /**
     * Base stats for the entity type. 200 health with the 25-point wave step gives eight waves,
     * and knockback resistance 1.0 means hits do not push it back.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 200.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D)
                .add(Attributes.FLYING_SPEED, 0.18D)
                .add(Attributes.ATTACK_DAMAGE, 10.0D)
                .add(Attributes.FOLLOW_RANGE, 40.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.ARMOR, 4.0D);
    }

    public GhostKingEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // A flying move control with a turn limit of 20 per tick that hovers when idle, together
        // with no gravity, keeps the king aloft; xpReward is the experience it drops on death.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        this.setNoGravity(true);
        this.xpReward = 100;
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Air navigation plans paths through open space to match the flying move control; door
        // opening is off and floating is allowed.
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.setCanOpenDoors(false);
        navigation.setCanFloat(true);
        return navigation;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take priority. The melee goal claims MOVE and LOOK, so while it runs the
        // wander goal, which needs MOVE, is held off.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new KingMeleeGoal(this));
        this.goalSelector.addGoal(2, new KingFlyWanderGoal(this));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        // Whoever last hurt the king is targeted first, then the nearest player it can see.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void aiStep() {
        // Vanilla AI and movement run first; the rest is server-only because the boss bar and
        // damage exist only there.
        super.aiStep();
        if (this.level().isClientSide()) {
            return;
        }

        if (this.plasmaLockTicks > 0) {
            this.tickPlasmaLock();
        }

        // Health over max health, in 0..1: 150 of 200 shows 0.75.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        // A player who has left the level, through a portal or by logging out, is taken off the bar.
        for (ServerPlayer serverPlayer : List.copyOf(this.bossEvent.getPlayers())) {
            // The player list was copied above so that removing a player here does not change the
            // collection being iterated.
            if (!this.level().players().contains(serverPlayer)) {
                this.bossEvent.removePlayer(serverPlayer);
            }
        }
        // Every server player in the king's level is added, however far away, so the bar covers
        // the whole level.
        for (Player player : this.level().players()) {
            if (player instanceof ServerPlayer serverPlayer) {
                this.bossEvent.addPlayer(serverPlayer);
            }
        }
    }

    @Override
    public void onRemovedFromLevel() {
        super.onRemovedFromLevel();
        // The bar goes with the king, whether it dies, despawns or its chunk unloads.
        this.bossEvent.removeAllPlayers();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Saving the counter keeps waves from repeating after a reload; a save without this key
        // reads back as 0.
        tag.putInt("WavesSpawned", this.wavesSpawned);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.wavesSpawned = tag.getInt("WavesSpawned");
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Client calls and non-positive amounts skip wave tracking and behave exactly as the base
        // class does.
        if (this.level().isClientSide() || amount <= 0.0F) {
            return super.hurt(source, amount);
        }

        // Health is read before and after the hit, so only a hit that was accepted and actually
        // lowered health can spawn waves.
        float oldHealth = this.getHealth();
        boolean hurt = super.hurt(source, amount);
        float newHealth = this.getHealth();

        if (hurt && newHealth < oldHealth) {
            // Counts the 25-point steps lost, rounded down: going from 200 to 140 gives 60/25 =
            // 2.4, so 2. The loop spawns every wave from wavesSpawned up to that total, so one hit
            // from 200 to 120 spawns waves 0, 1 and 2 together, and a killing blow spawns every
            // wave still owed, up to 8.
            int totalThresholds = (int) ((this.getMaxHealth() - newHealth) / 25.0F);
            while (this.wavesSpawned < totalThresholds) {
                this.spawnGhostWave(this.wavesSpawned);
                this.wavesSpawned++;
            }
        }

        return hurt;
    }

    /**
     * Places one wave in a ring around the king; the kind of minion cycles with the index, so wave
     * 3 repeats wave 0.
     */
    private void spawnGhostWave(int waveIndex) {
        ServerLevel level = (ServerLevel) this.level();
        EntityType<? extends Monster> ghostType;
        int count;

        // Index mod 3 picks the wave: 0 gives five ghosts, 1 gives three small ghosts, 2 gives two
        // brute ghosts.
        switch (waveIndex % 3) {
            case 0 -> {
                ghostType = Main.GHOST.get();
                count = 5;
            }
            case 1 -> {
                ghostType = Main.SMALL_GHOST.get();
                count = 3;
            }
            default -> {
                ghostType = Main.BRUTE_GHOST.get();
                count = 2;
            }
        }

        for (int i = 0; i < count; i++) {
            // Each minion gets a random direction and a distance of 3 to 7 blocks, one block above
            // the king's feet.
            double angle = this.random.nextDouble() * Math.PI * 2.0;
            double dist = 3.0 + this.random.nextDouble() * 4.0;
            double spawnX = this.getX() + Math.cos(angle) * dist;
            double spawnZ = this.getZ() + Math.sin(angle) * dist;
            double spawnY = this.getY() + 1.0;

            // create can return null; that minion is then skipped and the wave comes out smaller.
            Entity entity = ghostType.create(level);
            if (entity != null) {
                entity.moveTo(spawnX, spawnY, spawnZ, this.random.nextFloat() * 360.0F, 0.0F);
                level.addFreshEntity(entity);
            }
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /**
     * Left empty so cobwebs and similar blocks never slow the king.
     */
    @Override
    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
    }

    @Override
    public boolean isPushable() {
        // A locked king cannot be shoved by other entities, so the freeze holds.
        return super.isPushable() && this.plasmaLockTicks <= 0;
    }

    @Override
    public void travel(Vec3 travelVector) {
        // No movement input while locked; tickPlasmaLock has already zeroed the velocity.
        if (this.plasmaLockTicks > 0) {
            super.travel(Vec3.ZERO);
            return;
        }

        LivingEntity target = this.getTarget();
        if (target != null) {
            // With a target, velocity points straight at the target's mid-height, with a length
            // equal to flying speed. For example dx 3, dy 0, dz 4 gives dist 5, factor 0.18/5 =
            // 0.036 and velocity (0.108, 0, 0.144). Within 1 block the previous velocity is kept.
            double dx = target.getX() - this.getX();
            double dy = target.getY() + target.getBbHeight() * 0.5 - this.getY();
            double dz = target.getZ() - this.getZ();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

            if (dist > 1.0) {
                double speed = this.getAttributeValue(Attributes.FLYING_SPEED);
                double factor = speed / dist;
                this.setDeltaMovement(dx * factor, dy * factor, dz * factor);
            }

            // Faces along the horizontal offset: atan2 measures the angle from +X, and subtracting
            // 90 converts it to Minecraft yaw, where 0 faces +Z.
            this.setYRot((float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f);
            this.setNoGravity(true);
            // A zero input vector means this tick moves by the velocity set above rather than by
            // the move control's input.
            super.travel(Vec3.ZERO);
        } else {
            // Without a target, ordinary flying travel applies, driven by the move control and the
            // wander goal.
            super.travel(travelVector);
        }
    }

    /**
     * Starts or restarts a lock: a new call replaces both the remaining ticks and the source, and
     * also makes the king visible.
     */
    public void applyPlasmaLock(int ticks, DamageSource source) {
        this.plasmaLockTicks = ticks;
        this.plasmaSource = source;
        this.setInvisible(false);
    }

    private void tickPlasmaLock() {
        if (this.plasmaLockTicks % PLASMA_DAMAGE_INTERVAL == 0 && this.plasmaSource != null) {
            // The hurt cooldown left by earlier hits is cleared first so that it cannot swallow a
            // burn.
            this.invulnerableTime = 0;
            this.hurt(this.plasmaSource, PLASMA_DAMAGE);
        }

        // Navigation, target and velocity are cleared on every locked tick, so any goal that sets
        // them again during the tick is undone.
        this.getNavigation().stop();
        this.setTarget(null);
        this.setDeltaMovement(Vec3.ZERO);

        if (this.level() instanceof ServerLevel serverLevel) {
            this.spawnPlasmaAura(serverLevel);
            // This countdown is what ends the lock; aiStep stops calling this method once it
            // reaches zero.
            this.plasmaLockTicks--;
        }
    }

    private void spawnPlasmaAura(ServerLevel level) {
        // Fifteen purple dust particles each tick, at random points in the bounding box grown by
        // 0.3 on the sides and top.
        DustParticleOptions plasma = new DustParticleOptions(PLASMA_PARTICLE_COLOR, 1.8F);
        AABB box = this.getBoundingBox();
        for (int i = 0; i < 15; i++) {
            double x = Mth.lerp(this.random.nextDouble(), box.minX - 0.3D, box.maxX + 0.3D);
            double y = Mth.lerp(this.random.nextDouble(), box.minY, box.maxY + 0.3D);
            double z = Mth.lerp(this.random.nextDouble(), box.minZ - 0.3D, box.maxZ + 0.3D);
            level.sendParticles(plasma, x, y, z, 1, 0.0D, 0.06D, 0.0D, 0.01D);
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.WITHER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WITHER_DEATH;
    }

    @Override
    protected float getSoundVolume() {
        // Volume 3 makes the wither sounds carry far.
        return 3.0F;
    }

    @Override
    public float getVoicePitch() {
        // A fixed low pitch replaces the usual random pitch variation.
        return 0.4F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // nextInt(3) gives 0 to 2, so 3 to 5 ectoplasm are dropped on top of the base drops.
        int drops = 3 + this.random.nextInt(3);
        for (int i = 0; i < drops; i++) {
            this.spawnAtLocation(new ItemStack(Main.ECTOPLASM.get()));
        }
    }

    // ── Inner AI Goals ──

    private static class KingMeleeGoal extends MeleeAttackGoal {

        private KingMeleeGoal(Monster mob) {
            // Speed modifier 1.2; true keeps the chase going when the target is out of sight.
            super(mob, 1.2D, true);
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        protected int getAttackInterval() {
            // One attack per 20 ticks, which is one second.
            return 20;
        }
    }

    private static class KingFlyWanderGoal extends Goal {

        private final PathfinderMob mob;

        private KingFlyWanderGoal(PathfinderMob mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Starts only when no path is running, and then only on a 1-in-20 roll per check.
            return this.mob.getNavigation().isDone() && this.mob.getRandom().nextInt(20) == 0;
        }

        @Override
        public boolean canContinueToUse() {
            // Runs until the navigation path finishes or fails.
            return !this.mob.getNavigation().isDone();
        }

        @Override
        public void start() {
            RandomSource random = this.mob.getRandom();
            // Random offset of up to 16 blocks on X and Z and up to 6 up or down.
            Vec3 target = this.mob.position()
                    .add((random.nextDouble() * 2.0D - 1.0D) * 16.0D,
                         (random.nextDouble() * 2.0D - 1.0D) * 6.0D,
                         (random.nextDouble() * 2.0D - 1.0D) * 16.0D);
            // The clamp to 4 below and 8 above only matters downward, since the offset is at most
            // 6: an offset of -6 becomes -4.
            double minY = this.mob.getY() - 4.0D;
            double maxY = this.mob.getY() + 8.0D;
            this.mob.getNavigation().moveTo(target.x, Mth.clamp(target.y, minY, maxY), target.z, 1.2D);
        }
    }
}
