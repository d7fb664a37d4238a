package com.cylario;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the king translucent with a shadow radius of 1.2.
 */
public class GhostKingRenderer extends MobRenderer<GhostKingEntity, GhostKingModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("cylario",
            "textures/entity/ghost_king.png");

    public GhostKingRenderer(EntityRendererProvider.Context context) {
        super(context, new GhostKingModel(context.bakeLayer(GhostKingModel.LAYER_LOCATION)), 1.2F);
    }

    @Override
    public ResourceLocation getTextureLocation(GhostKingEntity entity) {
        return TEXTURE;
    }

    @Override
    protected RenderType getRenderType(GhostKingEntity entity, boolean bodyVisible, boolean translucent,
            boolean glowing) {
        // Translucent whenever the body is drawn, so the texture's alpha shows through. An
        // invisible king is left to the default, which draws no body.
        return bodyVisible || translucent ? RenderType.entityTranslucent(TEXTURE)
                : super.getRenderType(entity, bodyVisible, translucent, glowing);
    }
}
