// Stand-in for Minecraft's CubeListBuilder: the boxes of a part. Nothing is drawn, so only how far
// their texture nets reach is kept.
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
	private int u;
	private int v;
	/** The right and bottom edge, in texture pixels, of the boxes' nets: 2*(w+d) by d+h from the offset. */
	int netRight;
	int netBottom;

	public static CubeListBuilder create() {
		return new CubeListBuilder();
	}

	public CubeListBuilder texOffs(int u, int v) {
		this.u = u;
		this.v = v;
		return this;
	}

	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
		netRight = Math.max(netRight, u + (int) Math.ceil(2.0F * (width + depth)));
		netBottom = Math.max(netBottom, v + (int) Math.ceil(depth + height));
		return this;
	}

	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
		return addBox(x, y, z, width, height, depth);
	}
}
