/*
 * Collects the mod's blocks in a deferred register under the "black_bombardment" namespace. The
 * holder only resolves after this register has been attached and block registration has run.
 */
package de.sollatix.black_bombardment.registry;

import de.sollatix.black_bombardment.block.BombardmentBriefcaseBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "black_bombardment");

	/**
	 * The block's instance is built by the constructor reference during registration, not when
	 * this class loads.
	 */
	public static final DeferredHolder<Block, Block> BOMBARDMENT_BRIEFCASE = BLOCKS.register("bombardment_briefcase", BombardmentBriefcaseBlock::new);

	private ModBlocks() {}
}
