// Stand-in for Minecraft's PartDefinition: a part and its named children, baked into ModelParts.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
	private final Map<String, PartDefinition> children = new LinkedHashMap<>();
	private final CubeListBuilder cubes;

	PartDefinition(CubeListBuilder cubes) {
		this.cubes = cubes;
	}

	public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
		PartDefinition child = new PartDefinition(cubes);
		children.put(name, child);
		return child;
	}

	/** How far right, in texture pixels, the nets of this part's and its children's boxes reach. */
	public int netRight() {
		return children.values().stream().mapToInt(PartDefinition::netRight).reduce(cubes.netRight, Math::max);
	}

	/** How far down, in texture pixels, the nets of this part's and its children's boxes reach. */
	public int netBottom() {
		return children.values().stream().mapToInt(PartDefinition::netBottom).reduce(cubes.netBottom, Math::max);
	}

	public ModelPart bake() {
		Map<String, ModelPart> baked = new LinkedHashMap<>();
		children.forEach((name, child) -> baked.put(name, child.bake()));
		return new ModelPart(baked);
	}
}
