// Stand-in for the game's net.minecraft.world.item.crafting.CraftingRecipe.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }
}
