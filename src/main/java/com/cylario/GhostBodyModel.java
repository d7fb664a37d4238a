package com.cylario;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Shared shape of the four ghost models: one body cube the size of the entity's hitbox, standing
 * on the model origin. The body does not animate.
 */
public abstract class GhostBodyModel<E extends Entity> extends HierarchicalModel<E> {

    private final ModelPart root;

    protected GhostBodyModel(ModelPart root) {
        this.root = root;
    }

    static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("cylario", name), "main");
    }

    /**
     * Width and height are in blocks, as in the entity type's size; a block is 16 model units and
     * the feet sit at y 24.
     */
    static LayerDefinition bodyLayer(float width, float height) {
        MeshDefinition mesh = new MeshDefinition();
        float w = width * 16.0F;
        float h = height * 16.0F;
        mesh.getRoot().addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-w / 2.0F, -h, -w / 2.0F, w, h, w),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(E entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }
}
