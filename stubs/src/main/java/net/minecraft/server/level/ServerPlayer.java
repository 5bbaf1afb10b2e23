// Stand-in for Minecraft's ServerPlayer, which in this single-player stand-in is also the client's player.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Opening a menu also makes the client's copy from the written data and opens the screen registered
 * for its type. useItem, placeBlock and useBlock are what the host calls for a player's clicks.
 */
public class ServerPlayer extends Player {
	private int containerCounter;

	public ServerPlayer(ServerLevel level) {
		super(level);
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	@Override
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
		closeContainer();
		int id = ++containerCounter;
		AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
		if (menu == null) {
			return OptionalInt.empty();
		}
		containerMenu = menu;
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(buffer);
		Screen screen = MenuScreens.create(menu.getType(), id, getInventory(), buffer, provider.getDisplayName());
		if (screen != null) {
			Minecraft.getInstance().setScreen(screen);
		}
		return OptionalInt.of(id);
	}

	@Override
	public void closeContainer() {
		containerMenu = null;
		Minecraft.getInstance().setScreen(null);
	}

	/** Does nothing with an empty hand or while the item is on cooldown. */
	public InteractionResult useItem(InteractionHand hand) {
		if (getItemInHand(hand).isEmpty() || getCooldowns().isOnCooldown(getItemInHand(hand))) {
			return InteractionResult.PASS;
		}
		InteractionResult result = getItemInHand(hand).getItem().use(level(), this, hand);
		if (result.heldItem() != null) {
			setItemInHand(hand, result.heldItem());
		}
		return result;
	}

	/** Places the block of the block item in hand; false when the hand holds no block item. */
	public boolean placeBlock(InteractionHand hand, BlockPos pos) {
		ItemStack stack = getItemInHand(hand);
		if (!(stack.getItem() instanceof BlockItem blockItem)) {
			return false;
		}
		level().setBlock(pos, blockItem.getBlock().defaultBlockState(), 3);
		if (!getAbilities().instabuild) {
			stack.shrink(1);
		}
		return true;
	}

	public InteractionResult useBlock(BlockPos pos) {
		return level().getBlockState(pos).useWithoutItem(level(), this, new BlockHitResult(pos));
	}
}
