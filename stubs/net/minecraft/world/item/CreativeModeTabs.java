// Stand-in for the game's net.minecraft.world.item.CreativeModeTabs: two vanilla tabs.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities");

    private CreativeModeTabs() {}

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
    }

    /** Registers the vanilla tabs, before any mod's. */
    public static void bootstrap() {
        // Neither tab gets an icon or items of its own, unlike the game's tabs.
        BuiltInRegistries.CREATIVE_MODE_TAB.register(BUILDING_BLOCKS,
                CreativeModeTab.builder().title(Component.translatable("itemGroup.buildingBlocks")).build());
        BuiltInRegistries.CREATIVE_MODE_TAB.register(TOOLS_AND_UTILITIES,
                CreativeModeTab.builder().title(Component.translatable("itemGroup.tools")).build());
    }
}
