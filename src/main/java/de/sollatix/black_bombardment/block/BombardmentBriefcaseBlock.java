package de.sollatix.black_bombardment.block;

import de.sollatix.black_bombardment.menu.BombardmentMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The placed briefcase. Using it opens the targeting console for its position.
 */
public class BombardmentBriefcaseBlock extends Block {
	public BombardmentBriefcaseBlock() {
		super(Properties.of().setId(ResourceKey.create(Registries.BLOCK,
				Identifier.fromNamespaceAndPath("black_bombardment", "bombardment_briefcase"))));
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		if (!level.isClientSide()) {
			// The written data must match what BombardmentMenu's buffer constructor reads: console
			// mode, this position, no plane.
			player.openMenu(new SimpleMenuProvider((containerId, inventory, p) -> new BombardmentMenu(containerId, inventory, pos), getName()), buffer -> {
				buffer.writeBoolean(false);
				buffer.writeBlockPos(pos);
				buffer.writeInt(-1);
			});
		}
		return InteractionResult.SUCCESS;
	}
}
