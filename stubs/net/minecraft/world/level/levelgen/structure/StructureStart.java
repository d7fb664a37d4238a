// Stand-in for the game's net.minecraft.world.level.levelgen.structure.StructureStart: a placed structure and its piece boxes.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.BlockPos;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, List.of());

    private final Structure structure;
    private final List<BoundingBox> pieces;

    public StructureStart(Structure structure, List<BoundingBox> pieces) {
        this.structure = structure;
        this.pieces = List.copyOf(pieces);
    }

    public Structure getStructure() {
        return structure;
    }

    public boolean isValid() {
        return !pieces.isEmpty();
    }

    public boolean hasPieceAt(BlockPos pos) {
        return pieces.stream().anyMatch(piece -> piece.isInside(pos));
    }
}
