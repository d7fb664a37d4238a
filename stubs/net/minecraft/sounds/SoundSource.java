// Stand-in for the game's net.minecraft.sounds.SoundSource: sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, MUSIC, HOSTILE, NEUTRAL, PLAYERS
}
