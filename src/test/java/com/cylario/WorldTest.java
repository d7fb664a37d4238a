/*
 * Checks the mod's ghost spawning and loot against a server from StandInHost. Each test builds its
 * scene with the TestWorld helpers and joins players where spawning needs them. It then advances
 * time in forty-tick steps and counts entities, or it calls the spawn rules and structure
 * processors directly.
 */
package com.cylario;

import static com.cylario.TestWorld.all;
import static com.cylario.TestWorld.fill;
import static com.cylario.TestWorld.place;
import static com.cylario.TestWorld.spawn;
import static com.cylario.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

class WorldTest {
    /**
     * JUnit makes a new instance for each test method by default, so this runs once per test.
     */
    private final MinecraftServer server = StandInHost.startServer();
    private final ServerLevel level = server.overworld();

    @Test
    void hauntingSpawnsOneGhostPerCheckInsideTheMansionUpToEight() {
        fill(level, Blocks.STONE.defaultBlockState(), -24, 63, -24, 24, 63, 24);
        place(level, Main.HAUNTED_MANSION_STRUCTURE, -30, 40, -30, 30, 80, 30);
        StandInHost.joinClient(level, 0.5, 64.0, 0.5);
        // This second player is far outside the mansion box, whose x and z go up to 30. The single
        // mob counted below shows it draws no ghost of its own.
        StandInHost.joinClient(level, 200.5, 64.0, 200.5);

        // Forty ticks are one haunting check in these tests.
        tick(server, 40);
        List<Mob> mobs = all(level, Mob.class);
        assertEquals(1, mobs.size());
        GhostEntity ghost = (GhostEntity) mobs.get(0);
        assertTrue(Main.isInHauntedMansion(level, ghost.blockPosition()));
        assertSame(MobSpawnType.STRUCTURE, ghost.getSpawnType());
        for (int i = 0; i < 7; i++) {
            spawn(level, Main.GHOST.get(), 0.5, 64.0, 45.5);
        }
        // With the first ghost moved as well, there are 7 + 1 = 8 ghosts, all at z 45.5 and beyond
        // the mansion box.
        ghost.moveTo(0.5, 64.0, 45.5, 0.0F, 0.0F);
        tick(server, 40);
        // No ninth ghost appears: the test expects ghosts outside the mansion to count toward the
        // cap of eight.
        assertEquals(8, all(level, Mob.class).size());
    }

    @Test
    void hauntingTriesSmallGhostsAndThenABruteWhenTheGhostTriesFindNoSpot() {
        // A graveyard piece so small that most tries miss it, so whole checks go by without a ghost.
        fill(level, Blocks.STONE.defaultBlockState(), -4, 63, -4, 4, 63, 4);
        place(level, Main.GRAVEYARD_STRUCTURE, -4, 64, -4, 4, 65, 4);
        StandInHost.joinClient(level, 0.5, 64.0, 0.5);
        // Runs checks until two small ghosts and one brute exist, giving up after 1000 checks.
        for (int check = 0; check < 1000 && (all(level, SmallGhostEntity.class).size() < 2 || all(level, BruteGhostEntity.class).isEmpty()); check++) {
            int before = all(level, Mob.class).size();
            tick(server, 40);
            assertTrue(all(level, Mob.class).size() <= before + 1);
            // Plain ghosts are discarded after each check; the small and brute ghosts must survive
            // this for the final counts to hold.
            all(level, GhostEntity.class).forEach(GhostEntity::discard);
            // Survivors move to z 45.5, off the graveyard piece, whose x and z lie within -4..4.
            all(level, Mob.class).forEach(mob -> mob.moveTo(0.5, 64.0, 45.5, 0.0F, 0.0F));
        }
        // At most one mob comes per check, so the loop ends on the check that brings the last
        // needed one. A third small ghost would therefore mean it came before the brute.
        assertEquals(List.of(2, 1), List.of(all(level, SmallGhostEntity.class).size(), all(level, BruteGhostEntity.class).size()));
    }

    @Test
    void naturalSpawnsNeedDarknessAndUndergroundAStructure() {
        // A stone column at x 5, z 5 runs from y 50 to 60. The surface spot is the air block on
        // top, and the cave spot lies inside the column.
        fill(level, Blocks.STONE.defaultBlockState(), 5, 50, 5, 5, 60, 5);
        BlockPos surface = new BlockPos(5, 61, 5);
        BlockPos cave = new BlockPos(5, 55, 5);
        level.skyLight = 15;
        // A structure spawn passes at full sky light, where a natural one fails.
        assertTrue(SpawnPlacements.checkSpawnRules(Main.GHOST.get(), level, MobSpawnType.STRUCTURE, surface, level.getRandom()));
        assertFalse(SpawnPlacements.checkSpawnRules(Main.GHOST.get(), level, MobSpawnType.NATURAL, surface, level.getRandom()));
        level.skyLight = 0;
        assertTrue(SpawnPlacements.checkSpawnRules(Main.BRUTE_GHOST.get(), level, MobSpawnType.NATURAL, surface, level.getRandom()));
        // Without a structure the small ghost may not spawn underground. The dungeon box placed
        // next covers y 55 but not y 61.
        assertFalse(SpawnPlacements.checkSpawnRules(Main.SMALL_GHOST.get(), level, MobSpawnType.NATURAL, cave, level.getRandom()));
        place(level, Main.KINGS_DUNGEON_STRUCTURE, 0, 50, 0, 10, 58, 10);
        assertTrue(SpawnPlacements.checkSpawnRules(Main.SMALL_GHOST.get(), level, MobSpawnType.NATURAL, cave, level.getRandom()));
        level.difficulty = Difficulty.PEACEFUL;
        assertFalse(SpawnPlacements.checkSpawnRules(Main.GHOST.get(), level, MobSpawnType.NATURAL, surface, level.getRandom()));
        // Peaceful stops natural ghost spawns but not those during chunk generation.
        assertTrue(SpawnPlacements.checkSpawnRules(Main.GHOST.get(), level, MobSpawnType.CHUNK_GENERATION, surface, level.getRandom()));
    }

    @Test
    void lootProcessorsPointContainersAtTheirTables() {
        assertSame(Main.MANSION_LOOT.get(), GhostLootProcessor.INSTANCE.getType());
        assertSame(Main.GRAVEYARD_LOOT.get(), GraveyardLootProcessor.INSTANCE.getType());
        assertSame(Main.KINGS_DUNGEON_LOOT.get(), KingsDungeonLootProcessor.INSTANCE.getType());
        // Decoding no fields yields each type's processor; Map.of throws on duplicate keys, so the
        // three processors must differ.
        Map<StructureProcessor, String> tables = Map.of(Main.MANSION_LOOT.get().codec().decode(Map.of()), "haunted_mansion",
                Main.GRAVEYARD_LOOT.get().codec().decode(Map.of()), "graveyard",
                Main.KINGS_DUNGEON_LOOT.get().codec().decode(Map.of()), "kings_dungeon");
        tables.forEach((processor, table) -> {
            CompoundTag items = new CompoundTag();
            items.putString("Items", "[diamond]");
            CompoundTag named = items.copy();
            named.putString("LootTable", "minecraft:chests/simple_dungeon");
            BlockPos pos = new BlockPos(0, 64, 0);
            // The template holds a container with items, one with no tag, one with its own table,
            // and a non-container.
            List<StructureBlockInfo> template = List.of(new StructureBlockInfo(pos, Blocks.CHEST.defaultBlockState(), items),
                    new StructureBlockInfo(pos, Blocks.BARREL.defaultBlockState(), null),
                    new StructureBlockInfo(pos, Blocks.CHEST.defaultBlockState(), named),
                    new StructureBlockInfo(pos, Blocks.STONE.defaultBlockState(), items));
            List<StructureBlockInfo> placed = StructureTemplate.processBlockInfos(level, pos, pos,
                    new StructurePlaceSettings().addProcessor(processor), template);
            String lootTable = "cylario:chests/" + table;
            // Both containers without a table, even the barrel that has no tag, get the
            // structure's table.
            assertEquals(List.of(lootTable, lootTable), List.of(placed.get(0).nbt().getString("LootTable"), placed.get(1).nbt().getString("LootTable")));
            assertFalse(placed.get(0).nbt().contains("Items"));
            // The source tag keeps its items and gains no table, so the processor works on a copy.
            assertEquals("[diamond]", items.getString("Items"));
            assertFalse(items.contains("LootTable"));
            // The chest with its own table and the stone block come through unchanged.
            assertEquals(template.subList(2, 4), placed.subList(2, 4));
            assertNotNull(getClass().getResource("/data/cylario/loot_table/chests/" + table + ".json"));
        });
    }
}
