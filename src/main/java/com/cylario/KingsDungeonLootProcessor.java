package com.cylario;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Assigns the {@code cylario:chests/kings_dungeon} loot table to every
 * chest or barrel placed by the King's Dungeon structure.
 *
 * Containers that already have a {@code LootTable} tag are left untouched.
 * For all others, any stored {@code Items} are removed and the loot table
 * is set, so the container is filled from the loot table instead.
 */
public class KingsDungeonLootProcessor extends StructureProcessor {

    public static final KingsDungeonLootProcessor INSTANCE = new KingsDungeonLootProcessor();

    /**
     * The processor has no settings, so the codec reads and writes no fields and always yields the
     * single INSTANCE.
     */
    public static final MapCodec<KingsDungeonLootProcessor> CODEC =
            MapCodec.unit(INSTANCE);

    /** Loot table assigned to the dungeon's containers. */
    private static final String LOOT_TABLE = "cylario:chests/kings_dungeon";

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(
            LevelReader level,
            BlockPos offsetPos,
            BlockPos piecePos,
            StructureTemplate.StructureBlockInfo originalInfo,
            StructureTemplate.StructureBlockInfo info,
            StructurePlaceSettings settings
    ) {
        BlockState state = info.state();
        // Subclasses of these blocks also count as containers here.
        boolean isContainer = state.getBlock() instanceof ChestBlock
                || state.getBlock() instanceof BarrelBlock;
        if (!isContainer) return info;

        CompoundTag nbt = info.nbt();
        // Any existing LootTable value wins, and its Items are kept with it.
        if (nbt != null && nbt.contains("LootTable")) {
            return info; // Already has a loot table — respect it.
        }

        // Work on a copy so the tag held by info is never altered; a missing tag starts as an
        // empty one.
        CompoundTag newNbt = nbt == null ? new CompoundTag() : nbt.copy();
        // Remove stored Items so the container is filled from the loot table.
        newNbt.remove("Items");
        newNbt.putString("LootTable", LOOT_TABLE);

        // Position and state stay the same; only the tag is replaced.
        return new StructureTemplate.StructureBlockInfo(info.pos(), state, newNbt);
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return Main.KINGS_DUNGEON_LOOT.get();
    }

}
