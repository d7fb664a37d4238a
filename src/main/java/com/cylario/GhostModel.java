/*
 * Ghost model: the shared static body cube, 0.8 by 1.9 blocks (12.8 by 30.4 model units), bound to
 * the cylario:ghost model layer.
 */
package com.cylario;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class GhostModel extends GhostBodyModel<GhostEntity> {

    public static final ModelLayerLocation LAYER_LOCATION = layer("ghost");

    public GhostModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return bodyLayer(0.8F, 1.9F);
    }
}
