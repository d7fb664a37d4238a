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
     * Returns the translucent type whenever the body is drawn, so the texture's alpha is always
     * blended. An invisible brute is left to the default, which draws no body.
     */
    @Override
    protected RenderType getRenderType(BruteGhostEntity entity, boolean bodyVisible, boolean translucent, boolean glowingOutline) {
        return bodyVisible || translucent ? RenderType.entityTranslucent(TEXTURE)
                : super.getRenderType(entity, bodyVisible, translucent, glowingOutline);
    }
}
