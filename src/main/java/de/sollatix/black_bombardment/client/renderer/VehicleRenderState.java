/*
 * Entity render state that adds the two rotation angles yRot and xRot.
 */
package de.sollatix.black_bombardment.client.renderer;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

class VehicleRenderState extends EntityRenderState {
    float yRot;
    float xRot;
}
