/*
 * Structure processor that makes chests and barrels placed from a template fill from the haunted
 * mansion chest loot table. processBlock returns any other block unchanged, and also any container
 * whose data already names a loot table. For the remaining containers it copies the block entity
 * data, removes stored items and writes the table id.
 */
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

public class GhostLootProcessor extends StructureProcessor {

    /**
     * Holds no state, so one shared instance serves every use; the unit codec reads and writes no
     * fields and always yields it.
     */
    public static final GhostLootProcessor INSTANCE = new GhostLootProcessor();

    public static final MapCodec<GhostLootProcessor> CODEC = MapCodec.unit(INSTANCE);

    private static final String LOOT_TABLE = "cylario:chests/haunted_mansion";

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(
            LevelReader level,
            BlockPos offsetPos,
            BlockPos piecePos,
            StructureTemplate.StructureBlockInfo template,
            StructureTemplate.StructureBlockInfo info,
            StructurePlaceSettings settings) {

        BlockState state = info.state();

        boolean isContainer = state.getBlock() instanceof ChestBlock
                || state.getBlock() instanceof BarrelBlock;
        if (!isContainer) {
            return info;
        }

        CompoundTag nbt = info.nbt();

        if (nbt != null && nbt.contains("LootTable")) {
            return info;
        }

        // The template's tag is copied rather than edited, so the stored template stays unchanged,
        // and a container with no data gets a fresh tag. Items is removed so that preset contents
        // do not sit alongside the loot table.
        CompoundTag newNbt = nbt != null ? nbt.copy() : new CompoundTag();
        newNbt.remove("Items");
        newNbt.putString("LootTable", LOOT_TABLE);

        return new StructureTemplate.StructureBlockInfo(info.pos(), state, newNbt);
    }

    @Override
    protected StructureProcessorType<?> getType() {
        // Returns the processor type registered in Main, which links this class to CODEC when
        // structure data is read.
        return Main.MANSION_LOOT.get();
    }
}
