// Stand-in for the game's net.minecraft.sounds.SoundEvents: the vanilla sounds the mod and host name.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup");
    public static final SoundEvent PHANTOM_HURT = of("entity.phantom.hurt");
    public static final SoundEvent GHAST_DEATH = of("entity.ghast.death");
    public static final SoundEvent WITHER_HURT = of("entity.wither.hurt");
    public static final SoundEvent WITHER_DEATH = of("entity.wither.death");
    public static final SoundEvent LANTERN_PLACE = of("block.lantern.place");
    public static final SoundEvent FIRE_EXTINGUISH = of("block.fire.extinguish");
    public static final SoundEvent GUARDIAN_ATTACK = of("entity.guardian.attack");
    public static final SoundEvent ELDER_GUARDIAN_CURSE = of("entity.elder_guardian.curse");
    public static final SoundEvent MUSIC_GAME = of("music.game");

    private SoundEvents() {}

    /**
     * Builds each event without registering it, unlike the game, which puts these into the sound
     * event registry.
     */
    private static SoundEvent of(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
