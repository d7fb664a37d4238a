// Stand-in for the game's net.minecraft.world.level.ServerLevelAccessor: what spawn rules read of a server level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.levelgen.Heightmap;

public interface ServerLevelAccessor extends LevelReader {
    int getHeight(Heightmap.Types type, int x, int z);

    Difficulty getDifficulty();

    int getMaxLocalRawBrightness(BlockPos pos);
}
