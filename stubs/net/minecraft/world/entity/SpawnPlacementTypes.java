// Stand-in for the game's net.minecraft.world.entity.SpawnPlacementTypes.
package net.minecraft.world.entity;

public enum SpawnPlacementTypes {
    ON_GROUND, NO_RESTRICTIONS
}
