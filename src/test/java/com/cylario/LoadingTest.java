/*
 * Checks what registration sets up: registry entries and their order, entity attributes and spawn
 * placements, creative tab contents, which recipes a joining player learns, and the stored
 * properties of the disc, spawn eggs and blocks. Tests that need a level start their own server
 * after the class-wide load.
 */
package com.cylario;

import static com.cylario.TestWorld.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Runs once before all tests in the class; the tests then read Main's entries and the built-in
     * registries.
     */
    @BeforeAll
    static void load() {
        StandInHost.load();
    }

    /**
     * Paths of the registry's cylario entries in iteration order; the tests compare ordered lists,
     * so they check that order too.
     */
    private static List<String> modEntries(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("cylario")).map(ResourceLocation::getPath).toList();
    }

    private static List<Item> items(CreativeModeTab tab) {
        return tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
    }

    @Test
    void registersItsContent() {
        // Ten items including test_block, whose block also appears among the two blocks.
        assertEquals(List.of("emf_reader", "flashlight", "ectoplasm", "plasma_cannon", "ghostly_disc", "ghost_spawn_egg",
                "small_ghost_spawn_egg", "brute_ghost_spawn_egg", "ghost_king_spawn_egg", "test_block"), modEntries(BuiltInRegistries.ITEM));
        assertEquals(List.of("ghost_light", "test_block"), modEntries(BuiltInRegistries.BLOCK));
        assertEquals(List.of("ghostly_disc"), modEntries(BuiltInRegistries.SOUND_EVENT));
        assertEquals(List.of("ghost", "small_ghost", "brute_ghost", "ghost_king"), modEntries(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(List.of("mansion_loot", "graveyard_loot", "kings_dungeon_loot"), modEntries(BuiltInRegistries.STRUCTURE_PROCESSOR));
        assertEquals(List.of("ghost_anomalies_tab"), modEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
        // The entry under cylario:flashlight is the very object Main.FLASHLIGHT returns.
        assertSame(BuiltInRegistries.ITEM.get(id("flashlight")), Main.FLASHLIGHT.get());
    }

    @Test
    void entityTypesGetTheirAttributesAndSpawnPlacements() {
        ServerLevel level = StandInHost.startServer().overworld();
        // Max health is 30, 20 and 60; the king starts at 200 health with flying speed 0.18 and
        // attack damage 10.
        assertEquals(30.0F, Main.GHOST.get().create(level).getMaxHealth());
        assertEquals(20.0F, Main.SMALL_GHOST.get().create(level).getMaxHealth());
        assertEquals(60.0F, Main.BRUTE_GHOST.get().create(level).getMaxHealth());
        GhostKingEntity king = Main.GHOST_KING.get().create(level);
        assertEquals(200.0F, king.getHealth());
        assertEquals(0.18, king.getAttributeValue(Attributes.FLYING_SPEED));
        assertEquals(10.0, king.getAttributeValue(Attributes.ATTACK_DAMAGE));
        // The three smaller ghosts spawn on the ground, the king with no placement restriction.
        for (EntityType<?> type : List.of(Main.GHOST.get(), Main.SMALL_GHOST.get(), Main.BRUTE_GHOST.get())) {
            assertEquals(SpawnPlacementTypes.ON_GROUND, SpawnPlacements.getPlacementType(type));
        }
        assertEquals(SpawnPlacementTypes.NO_RESTRICTIONS, SpawnPlacements.getPlacementType(Main.GHOST_KING.get()));
    }

    @Test
    void creativeTabsListTheItems() {
        CreativeModeTab tab = Main.GHOST_ANOMALIES_TAB.get();
        // The mod's tab lists the plasma cannon before ectoplasm and all four eggs, with the EMF
        // reader as its icon.
        assertEquals(List.of(Main.EMF_READER.get(), Main.FLASHLIGHT.get(), Main.PLASMA_CANNON.get(), Main.ECTOPLASM.get(),
                Main.GHOSTLY_DISC.get(), Main.GHOST_SPAWN_EGG.get(), Main.SMALL_GHOST_SPAWN_EGG.get(), Main.BRUTE_GHOST_SPAWN_EGG.get(),
                Main.GHOST_KING_SPAWN_EGG.get(), Main.TEST_BLOCK_ITEM.get()), items(tab));
        assertSame(Main.EMF_READER.get(), tab.getIconItem().getItem());
        // The display name reads as the bare key itemGroup.cylario.
        assertEquals("itemGroup.cylario", tab.getDisplayName().getString());
        // Tools and utilities gets the same items but with ectoplasm before the plasma cannon and
        // no king egg; building blocks gets none, not even the test block item.
        assertEquals(List.of(Main.EMF_READER.get(), Main.FLASHLIGHT.get(), Main.ECTOPLASM.get(), Main.PLASMA_CANNON.get(),
                Main.GHOSTLY_DISC.get(), Main.GHOST_SPAWN_EGG.get(), Main.SMALL_GHOST_SPAWN_EGG.get(), Main.BRUTE_GHOST_SPAWN_EGG.get(),
                Main.TEST_BLOCK_ITEM.get()), items(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.TOOLS_AND_UTILITIES)));
        assertEquals(List.of(), items(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.BUILDING_BLOCKS)));
    }

    @Test
    void loginAwardsTheModsCraftingRecipesOnly() {
        MinecraftServer server = StandInHost.startServer();
        // One anonymous recipe is stored under two ids, cylario:lantern and minecraft:torch; a
        // player joining afterwards learns only the cylario one.
        CraftingRecipe recipe = new CraftingRecipe() {};
        server.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(id("lantern"), recipe),
                new RecipeHolder<>(ResourceLocation.withDefaultNamespace("torch"), recipe)));
        ServerPlayer player = StandInHost.joinClient(server.overworld(), 0.5, 64.0, 0.5);
        assertEquals(Set.of(id("lantern")), player.getKnownRecipes());
    }

    @Test
    void discEggsAndBlocksKeepTheirProperties() throws IOException {
        Item disc = Main.GHOSTLY_DISC.get();
        // The disc stacks to 1 and names the cylario:ghostly_disc song, whose JSON under
        // /data/cylario/jukebox_song/ must hold the sound_event key, with this exact spacing, set
        // to the disc sound's registry id.
        assertEquals(1, disc.properties.maxStackSize);
        ResourceLocation song = disc.properties.jukeboxSong.location();
        assertEquals(id("ghostly_disc"), song);
        try (InputStream data = getClass().getResourceAsStream("/data/cylario/jukebox_song/" + song.getPath() + ".json")) {
            assertTrue(new String(data.readAllBytes(), StandardCharsets.UTF_8).contains(
                    "\"sound_event\": \"" + BuiltInRegistries.SOUND_EVENT.getKey(Main.GHOSTLY_DISC_SOUND.get()) + "\""));
        }
        // Each spawn egg makes its own ghost type; the king egg's layer colours are 0x8800CC and
        // 0x2A004A.
        assertSame(Main.GHOST.get(), ((DeferredSpawnEggItem) Main.GHOST_SPAWN_EGG.get()).getDefaultType());
        assertSame(Main.SMALL_GHOST.get(), ((DeferredSpawnEggItem) Main.SMALL_GHOST_SPAWN_EGG.get()).getDefaultType());
        assertSame(Main.BRUTE_GHOST.get(), ((DeferredSpawnEggItem) Main.BRUTE_GHOST_SPAWN_EGG.get()).getDefaultType());
        DeferredSpawnEggItem kingEgg = (DeferredSpawnEggItem) Main.GHOST_KING_SPAWN_EGG.get();
        assertSame(Main.GHOST_KING.get(), kingEgg.getDefaultType());
        assertEquals(List.of(0x8800CC, 0x2A004A), List.of(kingEgg.getColor(0), kingEgg.getColor(1)));
        // A ghost light at level 7 emits light 7, doesn't block movement, breaks instantly, has no
        // loot table and is destroyed when pushed.
        BlockState light = Main.GHOST_LIGHT.get().defaultBlockState().setValue(LightBlock.LEVEL, 7);
        assertEquals(7, light.getLightEmission());
        BlockBehaviour.Properties properties = Main.GHOST_LIGHT.get().properties;
        assertEquals(List.of(false, 0.0F, true, PushReaction.DESTROY),
                List.of(light.blocksMotion(), properties.destroyTime, properties.noLootTable, properties.pushReaction));
        // The test block has hardness 1.5 and its item places it.
        assertEquals(1.5F, Main.TEST_BLOCK.get().properties.destroyTime);
        assertSame(Main.TEST_BLOCK.get(), ((BlockItem) Main.TEST_BLOCK_ITEM.get()).getBlock());
    }
}
