/*
 * Draws the bomber plane by passing VehicleRenderer a model baked from BomberPlaneModel's layer
 * and the texture name "bomber_plane"; VehicleRenderer does the drawing and turning.
 */
package de.sollatix.black_bombardment.client.renderer;

import de.sollatix.black_bombardment.client.model.BomberPlaneModel;
import de.sollatix.black_bombardment.entity.BomberPlaneEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class BomberPlaneRenderer extends VehicleRenderer<BomberPlaneEntity> {
    public BomberPlaneRenderer(EntityRendererProvider.Context context) {
        super(context, new BomberPlaneModel(context.bakeLayer(BomberPlaneModel.LAYER_LOCATION)), "bomber_plane");
    }
}
