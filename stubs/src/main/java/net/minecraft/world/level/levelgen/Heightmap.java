// Stand-in for Minecraft's Heightmap: the stand-in world has one height per column for every type.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	private Heightmap() {
	}

	public enum Types {
		WORLD_SURFACE,
		MOTION_BLOCKING_NO_LEAVES
	}
}
