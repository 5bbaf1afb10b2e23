/*
 * Draws the pilot bomber by passing VehicleRenderer a model baked from PilotBomberModel's layer
 * and the texture name "pilot_bomber"; VehicleRenderer does the drawing and turning.
 */
package de.sollatix.black_bombardment.client.renderer;

import de.sollatix.black_bombardment.client.model.PilotBomberModel;
import de.sollatix.black_bombardment.entity.PilotBomberEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class PilotBomberRenderer extends VehicleRenderer<PilotBomberEntity> {
    public PilotBomberRenderer(EntityRendererProvider.Context context) {
        super(context, new PilotBomberModel(context.bakeLayer(PilotBomberModel.LAYER_LOCATION)), "pilot_bomber");
    }
}
