// Stand-in for the game's net.minecraft.client.sounds.MusicManager: keeps vanilla music playing unless stopped.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

public class MusicManager {
    private final SoundManager soundManager;
    private SimpleSoundInstance currentMusic;

    public MusicManager(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    /** Starts the game's music again whenever none of it plays. */
    public void tick() {
        if (currentMusic == null || !soundManager.isActive(currentMusic)) {
            currentMusic = SimpleSoundInstance.forMusic(SoundEvents.MUSIC_GAME);
            soundManager.play(currentMusic);
        }
    }

    public void stopPlaying() {
        if (currentMusic != null) {
            soundManager.stop(currentMusic);
            currentMusic = null;
        }
    }
}
