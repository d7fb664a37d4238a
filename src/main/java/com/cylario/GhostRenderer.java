/*
 * Client renderer for GhostEntity that draws its baked model with one fixed texture and a shadow
 * radius of 0.6. It switches to a translucent render type whenever the body is drawn, so the
 * texture's alpha shows.
 */
package com.cylario;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class GhostRenderer extends MobRenderer<GhostEntity, GhostModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("cylario",
            "textures/entity/ghost.png");

    public GhostRenderer(EntityRendererProvider.Context context) {
        super(context, new GhostModel(context.bakeLayer(GhostModel.LAYER_LOCATION)), 0.6F);
    }

    @Override
    public ResourceLocation getTextureLocation(GhostEntity entity) {
        return TEXTURE;
    }

    @Override
    protected RenderType getRenderType(GhostEntity entity, boolean bodyVisible, boolean translucent,
            boolean glowing) {
        // Either flag selects the translucent type; only when both are false does the base class
        // choose, and its choice draws no body.
        return bodyVisible || translucent ? RenderType.entityTranslucent(TEXTURE)
                : super.getRenderType(entity, bodyVisible, translucent, glowing);
    }
}
