/*
 * Draws the armored limo by passing VehicleRenderer a model baked from ArmoredLimoModel's layer
 * and the texture name "armored_limo"; VehicleRenderer does the drawing and turning.
 */
package de.sollatix.black_bombardment.client.renderer;

import de.sollatix.black_bombardment.client.model.ArmoredLimoModel;
import de.sollatix.black_bombardment.entity.ArmoredLimoEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class ArmoredLimoRenderer extends VehicleRenderer<ArmoredLimoEntity> {
    public ArmoredLimoRenderer(EntityRendererProvider.Context context) {
        super(context, new ArmoredLimoModel(context.bakeLayer(ArmoredLimoModel.LAYER_LOCATION)), "armored_limo");
    }
}
