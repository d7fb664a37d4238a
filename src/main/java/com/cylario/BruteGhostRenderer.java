package com.cylario;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * The shadow radius is 0.8.
 */
public class BruteGhostRenderer extends MobRenderer<BruteGhostEntity, BruteGhostModel> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("cylario", "textures/entity/brute_ghost.png");

    public BruteGhostRenderer(EntityRendererProvider.Context c) {
        super(c, new BruteGhostModel(c.bakeLayer(BruteGhostModel.LAYER_LOCATION)), 0.8f);
    }

    @Override public ResourceLocation getTextureLocation(BruteGhostEntity e) {
        return TEXTURE;
    }

    /**
     * Returns the translucent type for every flag combination, so the texture's alpha is always
     * blended.
     */
    @Override
    protected RenderType getRenderType(BruteGhostEntity entity, boolean bodyVisible, boolean translucent, boolean glowingOutline) {
        return RenderType.entityTranslucent(TEXTURE);
    }
}
