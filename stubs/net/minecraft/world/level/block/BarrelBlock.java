// Stand-in for the game's net.minecraft.world.level.block.BarrelBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BarrelBlock extends Block {
    /**
     * Lacks the game's facing and open states and storage.
     */
    public BarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
