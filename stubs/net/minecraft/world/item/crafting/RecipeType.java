// Stand-in for the game's net.minecraft.world.item.crafting.RecipeType.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe> {
    /**
     * Only crafting here; the game has more.
     */
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>("crafting");

    private final String name;

    private RecipeType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
