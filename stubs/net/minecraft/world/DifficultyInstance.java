// Stand-in for the game's net.minecraft.world.DifficultyInstance: the difficulty at a place.
package net.minecraft.world;

public record DifficultyInstance(Difficulty difficulty) {}
