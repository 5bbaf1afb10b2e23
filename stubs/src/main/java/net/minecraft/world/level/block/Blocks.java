// Stand-in for Minecraft's Blocks: air, and stone for the host to build ground with.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
	public static final Block AIR = new Block(BlockBehaviour.Properties.of().setId(key("air")));
	/**
	 * Only the id and map colour are set; Minecraft's stone also has a strength and needs the
	 * right tool to drop.
	 */
	public static final Block STONE = new Block(BlockBehaviour.Properties.of().setId(key("stone")).mapColor(MapColor.STONE));

	private Blocks() {
	}

	private static ResourceKey<Block> key(String path) {
		return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", path));
	}
}
