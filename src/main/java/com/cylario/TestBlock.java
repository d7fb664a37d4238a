package com.cylario;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Blocco di prova senza comportamento proprio.
 */
public class TestBlock extends Block {

    /**
     * Costruttore semplice che accetta le Properties standard.
     * In questo caso le passiamo tal quali al costruttore del parent (Block).
     */
    public TestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
