// Stand-in for the game's net.minecraft.world.level.block.ChestBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChestBlock extends Block {
    /**
     * Lacks the game's facing, chest type and storage.
     */
    public ChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
