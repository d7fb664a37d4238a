/*
 * Draws the small ghost with its model, a fixed texture and a 0.4 shadow radius. It uses
 * translucent rendering whenever the body is visible or shown see-through, so the texture's alpha
 * blends.
 */
package com.cylario;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SmallGhostRenderer extends MobRenderer<SmallGhostEntity, SmallGhostModel> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("cylario", "textures/entity/small_ghost.png");

    public SmallGhostRenderer(EntityRendererProvider.Context context) {
        super(context, new SmallGhostModel(context.bakeLayer(SmallGhostModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    public ResourceLocation getTextureLocation(SmallGhostEntity entity) {
        return TEXTURE;
    }

    @Override
    protected RenderType getRenderType(SmallGhostEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // When neither flag is set, the parent's choice applies, such as the glowing outline.
        return bodyVisible || translucent ? RenderType.entityTranslucent(TEXTURE)
                : super.getRenderType(entity, bodyVisible, translucent, glowing);
    }
}
