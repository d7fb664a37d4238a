/*
 * Ghost king model: the shared static body cube, 1.8 by 3.0 blocks (28.8 by 48 model units), bound
 * to the cylario:ghost_king model layer.
 */
package com.cylario;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class GhostKingModel extends GhostBodyModel<GhostKingEntity> {

    public static final ModelLayerLocation LAYER_LOCATION = layer("ghost_king");

    public GhostKingModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return bodyLayer(1.8F, 3.0F);
    }
}
