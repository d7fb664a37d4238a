// Stand-in for the game's net.minecraft.world.item.JukeboxSong: a data-driven song, named by its key only.
package net.minecraft.world.item;

public final class JukeboxSong {
    private JukeboxSong() {}
}
