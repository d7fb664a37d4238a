// Stand-in for the game's net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * These are bare names with no default value or allowed range, which the game's attributes
     * carry.
     */
    public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health");
    public static final Attribute MOVEMENT_SPEED = new Attribute("attribute.name.generic.movement_speed");
    public static final Attribute FLYING_SPEED = new Attribute("attribute.name.generic.flying_speed");
    public static final Attribute ATTACK_DAMAGE = new Attribute("attribute.name.generic.attack_damage");
    public static final Attribute FOLLOW_RANGE = new Attribute("attribute.name.generic.follow_range");
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("attribute.name.generic.knockback_resistance");
    public static final Attribute ARMOR = new Attribute("attribute.name.generic.armor");

    private Attributes() {}
}
