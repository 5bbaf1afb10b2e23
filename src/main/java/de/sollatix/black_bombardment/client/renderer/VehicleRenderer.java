/*
 * Each frame goes through two steps: extractRenderState copies the entity's yaw and pitch into a
 * VehicleRenderState, then submit passes the fixed model, the fixed texture and those two angles
 * to the collector. Model and texture are chosen once, when the renderer is built.
 */
package de.sollatix.black_bombardment.client.renderer;

import de.sollatix.black_bombardment.BlackBombardmentMod;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

/**
 * Shared by the four renderers: draws one model with one texture, turned by the entity's yaw and
 * pitch.
 */
abstract class VehicleRenderer<T extends Entity> extends EntityRenderer<T, VehicleRenderState> {
    private final EntityModel<?> model;
    private final Identifier texture;

    VehicleRenderer(EntityRendererProvider.Context context, EntityModel<?> model, String textureName) {
        super(context);
        this.model = model;
        // The texture identifier is looked up once here from the name each subclass passes, not on
        // every frame.
        this.texture = BlackBombardmentMod.ClientModEvents.texture(textureName);
    }

    @Override
    public VehicleRenderState createRenderState() {
        return new VehicleRenderState();
    }

    @Override
    public void extractRenderState(T entity, VehicleRenderState state, float partialTick) {
        // The base extraction runs first; only the two rotations are added on top of it.
        super.extractRenderState(entity, state, partialTick);
        state.yRot = entity.getYRot();
        state.xRot = entity.getXRot();
    }

    @Override
    public void submit(VehicleRenderState state, SubmitNodeCollector collector) {
        collector.submitModel(model, texture, state.yRot, state.xRot);
    }
}
