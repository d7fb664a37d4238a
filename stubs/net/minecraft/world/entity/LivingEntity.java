// Stand-in for the game's net.minecraft.world.entity.LivingEntity: attributes, health, damage, death and movement.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final double AIR_DRAG = 0.91;

    private final AttributeSupplier attributes;
    private float health;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type);
        if (attributes == null) {
            throw new IllegalStateException("Entity type " + type + " has no attributes");
        }
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.7)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.0).add(Attributes.ARMOR, 0.0);
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    @Override
    public boolean isPushable() {
        return isAlive();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // Hands are always empty here, where the game returns the held item.
        return ItemStack.EMPTY;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /** Ignored while invulnerableTime runs; a hit starts 20 ticks of it. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Here every hit is refused for the whole 20 ticks. In the game, full damage lands again
        // once the timer falls to 10, and a bigger hit inside the window deals the difference.
        // Armor and knockback are not applied either.
        if (level().isClientSide || !isAlive() || invulnerableTime > 0) {
            return false;
        }
        invulnerableTime = 20;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        setHealth(health - amount);
        if (health <= 0.0F) {
            die(source);
        } else {
            playSound(getHurtSound(source), getSoundVolume(), getVoicePitch());
        }
        return true;
    }

    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        dead = true;
        playSound(getDeathSound(), getSoundVolume(), getVoicePitch());
        if (level() instanceof ServerLevel serverLevel) {
            dropCustomDeathLoot(serverLevel, source, source.getEntity() instanceof Player);
            int experience = getExperienceReward();
            if (experience > 0) {
                serverLevel.addFreshEntity(new ExperienceOrb(serverLevel, getX(), getY(), getZ(), experience));
            }
        }
        // Removal happens at once, where the game keeps the body for a 20-tick death animation
        // before removing it.
        remove(RemovalReason.KILLED);
    }

    /** Drops beyond the loot table; the stand-in has no loot tables, so the base adds nothing. */
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
    }

    protected int getExperienceReward() {
        return 0;
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return 1.0F;
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (isAlive()) {
            aiStep();
        }
    }

    public void aiStep() {
        travel(serverAiStep());
    }

    /** Runs the entity's AI and returns its movement input for this tick. */
    protected Vec3 serverAiStep() {
        return Vec3.ZERO;
    }

    /** A non-zero input becomes the motion; the entity then moves by its motion, which fades in the air. */
    public void travel(Vec3 input) {
        if (input.length() > 0) {
            setDeltaMovement(input);
        }
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        setDeltaMovement(motion.scale(AIR_DRAG));
    }
}
