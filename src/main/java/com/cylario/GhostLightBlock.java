/*
 * Plain subclass of LightBlock that passes its properties on and adds no behaviour.
 */
package com.cylario;

import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GhostLightBlock extends LightBlock {

    public GhostLightBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

}
