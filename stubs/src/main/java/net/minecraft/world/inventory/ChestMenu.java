// Stand-in for Minecraft's ChestMenu: a chest menu over a container.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
	private final SimpleContainer container;

	private ChestMenu(int containerId, SimpleContainer container) {
		super(MenuType.GENERIC_9x3, containerId);
		this.container = container;
	}

	public static ChestMenu threeRows(int containerId, Inventory inventory, SimpleContainer container) {
		return new ChestMenu(containerId, container);
	}

	public SimpleContainer getContainer() {
		return container;
	}

	@Override
	public boolean stillValid(Player player) {
		// Always true here; Minecraft's ChestMenu asks its container whether the player may still
		// use it.
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		return ItemStack.EMPTY;
	}
}
