// Stand-in for the game's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: runs a placement's processors over template blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}

    /** Each block goes through every processor in turn; one that returns null drops the block. */
    public static List<StructureBlockInfo> processBlockInfos(LevelReader level, BlockPos offset, BlockPos pos,
            StructurePlaceSettings settings, List<StructureBlockInfo> blockInfos) {
        List<StructureBlockInfo> placed = new ArrayList<>();
        for (StructureBlockInfo original : blockInfos) {
            StructureBlockInfo info = original;
            for (StructureProcessor processor : settings.getProcessors()) {
                if (info != null) {
                    info = processor.processBlock(level, offset, pos, original, info, settings);
                }
            }
            if (info != null) {
                placed.add(info);
            }
        }
        return placed;
    }
}
