// Stand-in for the game's net.minecraft.client.sounds.SoundManager: which sound instances are playing.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    private final List<SimpleSoundInstance> playing = new ArrayList<>();

    /**
     * Only adds the instance to a list; nothing is heard, unlike with the game's sound engine.
     */
    public void play(SimpleSoundInstance sound) {
        playing.add(sound);
    }

    public void stop(SimpleSoundInstance sound) {
        playing.remove(sound);
    }

    public boolean isActive(SimpleSoundInstance sound) {
        return playing.contains(sound);
    }

    public List<SimpleSoundInstance> getPlaying() {
        return Collections.unmodifiableList(playing);
    }
}
