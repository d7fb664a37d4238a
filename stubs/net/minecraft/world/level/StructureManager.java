// Stand-in for the game's net.minecraft.world.level.StructureManager: the structure starts placed in a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    /** The host places structures itself (worldgen stands outside the stand-in). */
    public void addStart(StructureStart start) {
        starts.add(start);
    }

    /** A start of the structure with a piece holding the position, or the invalid start. */
    public StructureStart getStructureWithPieceAt(BlockPos pos, Structure structure) {
        return starts.stream().filter(start -> start.getStructure() == structure && start.hasPieceAt(pos))
                .findFirst().orElse(StructureStart.INVALID_START);
    }
}
