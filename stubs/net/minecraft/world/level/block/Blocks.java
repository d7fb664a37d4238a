// Stand-in for the game's net.minecraft.world.level.block.Blocks: the few vanilla blocks the host needs.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = new Block(Properties.of().air().replaceable().noCollission().noLootTable());
    public static final Block STONE = new Block(Properties.of().strength(1.5F));
    /** Passable but not air: the flashlight's beam skips it. */
    public static final Block TORCH = new Block(Properties.of().noCollission().instabreak());
    public static final Block LIGHT = new LightBlock(Properties.of().replaceable().noCollission().noLootTable()
            .lightLevel(state -> state.getValue(LightBlock.LEVEL)));
    public static final Block CHEST = new ChestBlock(Properties.of().strength(2.5F).noOcclusion());
    public static final Block BARREL = new BarrelBlock(Properties.of().strength(2.5F));

    private Blocks() {}
}
