/*
 * Brute ghost model: the shared static body cube, 1.2 by 2.5 blocks (19.2 by 40 model units),
 * bound to the cylario:brute_ghost model layer.
 */
package com.cylario;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class BruteGhostModel extends GhostBodyModel<BruteGhostEntity> {

    public static final ModelLayerLocation LAYER_LOCATION = layer("brute_ghost");

    public BruteGhostModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return bodyLayer(1.2F, 2.5F);
    }
}
