// Stand-in for Minecraft's Blocks: air, and stone for the host to build ground with.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
	public static final Block AIR = new Block(BlockBehaviour.Properties.of());
	public static final Block STONE = new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE));

	private Blocks() {
	}
}
