// Stand-in for the game's net.minecraft.world.item.crafting.RecipeHolder: a recipe and its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe>(ResourceLocation id, T value) {}
