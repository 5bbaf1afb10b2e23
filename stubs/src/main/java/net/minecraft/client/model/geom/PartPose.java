// Stand-in for Minecraft's PartPose: the stand-in only needs the untransformed pose.
package net.minecraft.client.model.geom;

public final class PartPose {
	public static final PartPose ZERO = new PartPose();

	private PartPose() {
	}
}
