// Stand-in for the game's net.minecraft.world.BossEvent: a boss bar's colour, style and progress (the name is not shown).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }

    private final BossBarColor color;
    private final BossBarOverlay overlay;
    private float progress = 1.0F;

    /**
     * Discards the name, unlike the game's class, which keeps it for getName and setName.
     */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.color = color;
        this.overlay = overlay;
    }

    public BossBarColor getColor() {
        return color;
    }

    public BossBarOverlay getOverlay() {
        return overlay;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
