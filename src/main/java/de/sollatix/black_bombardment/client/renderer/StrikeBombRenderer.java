/*
 * Draws the strike bomb by passing VehicleRenderer a model baked from StrikeBombModel's layer and
 * the texture name "strike_bomb"; VehicleRenderer does the drawing and turning.
 */
package de.sollatix.black_bombardment.client.renderer;

import de.sollatix.black_bombardment.client.model.StrikeBombModel;
import de.sollatix.black_bombardment.entity.StrikeBombEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class StrikeBombRenderer extends VehicleRenderer<StrikeBombEntity> {
    public StrikeBombRenderer(EntityRendererProvider.Context context) {
        super(context, new StrikeBombModel(context.bakeLayer(StrikeBombModel.LAYER_LOCATION)), "strike_bomb");
    }
}
