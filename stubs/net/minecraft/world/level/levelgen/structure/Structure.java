// Stand-in for the game's net.minecraft.world.level.levelgen.structure.Structure: an entry of the structure registry.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
