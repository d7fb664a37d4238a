// Stand-in for the game's net.minecraft.world.entity.Entity: position, rotation, box, motion and flags.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Position, rotation and motion are plain fields with no block collision, which the game's class
 * has.
 */
public abstract class Entity {
    protected final RandomSource random = RandomSource.create();
    public int invulnerableTime;
    public int tickCount;
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean invisible, removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position());
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public double distanceTo(Entity other) {
        return position().distanceTo(other.position());
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + type.getEyeHeight(), z);
    }

    /** The view direction from yaw and pitch; yaw 0 faces +Z. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    /** Death, discarding and the unload of the entity's chunk all end here. */
    public void setRemoved(RemovalReason reason) {
        // The reason is dropped here, while the game keeps it for later queries. Only the removed
        // flag records the removal.
        removed = true;
        onRemovedFromLevel();
    }

    /** NeoForge's hook, called once the entity has left its level. */
    public void onRemovedFromLevel() {
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK }

    /** What the game writes when it saves the entity with its chunk. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only subclass data is written, while the game also saves position, motion, rotation,
        // UUID and flags here. A reloaded entity therefore starts at the origin.
        addAdditionalSaveData(tag);
        return tag;
    }

    /** What the game reads back into a fresh entity when the chunk loads again. */
    public void load(CompoundTag tag) {
        readAdditionalSaveData(tag);
    }

    public void addAdditionalSaveData(CompoundTag tag) {
    }

    public void readAdditionalSaveData(CompoundTag tag) {
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /** The stand-in has no gravity, so every entity hovers. */
    public void setNoGravity(boolean noGravity) {
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /** Blocks such as cobwebs would slow the entity; the stand-in has none. */
    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) {
            return null;
        }
        // No pickup delay is set, unlike the game, which gives the dropped item its default delay.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        ((ServerLevel) level).addFreshEntity(item);
        return item;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (sound != null) {
            level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
        }
    }

    public void tick() {
        tickCount++;
    }
}
