/*
 * Small ghost model: the shared static body cube, 0.5 by 1.2 blocks (8 by 19.2 model units), bound
 * to the cylario:small_ghost model layer.
 */
package com.cylario;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class SmallGhostModel extends GhostBodyModel<SmallGhostEntity> {

    public static final ModelLayerLocation LAYER_LOCATION = layer("small_ghost");

    public SmallGhostModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return bodyLayer(0.5F, 1.2F);
    }
}
