// Stand-in for the game's net.minecraft.world.item.crafting.Recipe.
package net.minecraft.world.item.crafting;

public interface Recipe {
    RecipeType<?> getType();
}
