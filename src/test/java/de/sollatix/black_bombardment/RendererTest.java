/*
 * Renders each of the four vehicle entities with the renderer registered for its type and checks
 * what is submitted. There must be exactly one model submit, of the expected model class, with a
 * texture path named after the entity and with the entity's yaw and pitch. The test then reads
 * that texture from the resources and checks it against the model's layer definition. A texture of
 * the wrong size, or a box whose UV net runs off the image, therefore fails the test.
 */
package de.sollatix.black_bombardment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import de.sollatix.black_bombardment.client.model.ArmoredLimoModel;
import de.sollatix.black_bombardment.client.model.BomberPlaneModel;
import de.sollatix.black_bombardment.client.model.PilotBomberModel;
import de.sollatix.black_bombardment.client.model.StrikeBombModel;
import de.sollatix.black_bombardment.entity.ArmoredLimoEntity;
import de.sollatix.black_bombardment.entity.BomberPlaneEntity;
import de.sollatix.black_bombardment.entity.PilotBomberEntity;
import de.sollatix.black_bombardment.entity.StrikeBombEntity;
import de.sollatix.black_bombardment.example.ExampleStart;
import de.sollatix.black_bombardment.registry.ModEntities;
import de.sollatix.black_bombardment.strike.BombardmentType;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

class RendererTest extends HostSupport {
	@Test
	void eachVehicleIsDrawnWithItsOwnModelAndTextureAtItsRotation() throws IOException {
		assertDrawn(new ArmoredLimoEntity(ModEntities.ARMORED_LIMO.get(), level), ArmoredLimoModel.class, ArmoredLimoModel.LAYER_LOCATION, "armored_limo");
		assertDrawn(BomberPlaneEntity.createStrike(level, 0.0D, 40.0D, 0.0D, 4, BombardmentType.HEAVY), BomberPlaneModel.class, BomberPlaneModel.LAYER_LOCATION, "bomber_plane");
		assertDrawn(new PilotBomberEntity(ModEntities.PILOT_BOMBER.get(), level), PilotBomberModel.class, PilotBomberModel.LAYER_LOCATION, "pilot_bomber");
		assertDrawn(StrikeBombEntity.createStrike(level, 0.0D, 40.0D, 0.0D, 4, BombardmentType.HEAVY), StrikeBombModel.class, StrikeBombModel.LAYER_LOCATION, "strike_bomb");
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void assertDrawn(Entity entity, Class<?> modelClass, ModelLayerLocation layer, String name) throws IOException {
		// Yaw and pitch are distinct non-zero values, so a renderer that drops or swaps them fails
		// the angle checks.
		entity.setYRot(37.0F);
		entity.setXRot(-12.0F);
		// The renderer is built from the factory registered for the entity's type, with a context
		// over the same layer definitions that are compared below.
		EntityRenderer renderer = ExampleStart.RENDERERS.get(entity.getType()).create(new EntityRendererProvider.Context(ExampleStart.LAYERS));
		EntityRenderState state = renderer.createRenderState();
		renderer.extractRenderState(entity, state, 0.0F);
		SubmitNodeCollector collector = new SubmitNodeCollector();
		renderer.submit(state, collector);

		// The name is passed as the failure message, so a failing vehicle is named.
		assertEquals(1, collector.models.size(), name);
		SubmitNodeCollector.ModelSubmit drawn = collector.models.get(0);
		assertInstanceOf(modelClass, drawn.model());
		assertEquals("black_bombardment:textures/entity/" + name + ".png", drawn.texture().toString());
		assertEquals(37.0F, drawn.yRot());
		assertEquals(-12.0F, drawn.xRot());
		// The placeholder texture is there, at the size the layer's UVs are divided by,
		BufferedImage texture = ImageIO.read(getClass().getResource("/assets/black_bombardment/" + drawn.texture().getPath()));
		LayerDefinition definition = ExampleStart.LAYERS.get(layer).get();
		assertEquals(definition.textureWidth(), texture.getWidth(), name);
		assertEquals(definition.textureHeight(), texture.getHeight(), name);
		// and every box's texture net lies within it.
		assertTrue(definition.mesh().getRoot().netRight() <= texture.getWidth(), name);
		assertTrue(definition.mesh().getRoot().netBottom() <= texture.getHeight(), name);
	}
}
