// Stand-in for Minecraft's SubmitNodeCollector: records each submitted model instead of drawing it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.Identifier;

public class SubmitNodeCollector {
	public final List<ModelSubmit> models = new ArrayList<>();

	public void submitModel(EntityModel<?> model, Identifier texture, float yRot, float xRot) {
		models.add(new ModelSubmit(model, texture, yRot, xRot));
	}

	public record ModelSubmit(EntityModel<?> model, Identifier texture, float yRot, float xRot) {
	}
}
