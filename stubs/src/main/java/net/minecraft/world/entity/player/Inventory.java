// Stand-in for Minecraft's Inventory: 36 slots; a stack goes into the first empty one.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final Player player;
	private final ItemStack[] items = new ItemStack[36];

	public Inventory(Player player) {
		this.player = player;
		Arrays.fill(items, ItemStack.EMPTY);
	}

	/** False when no slot is free. */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot].isEmpty()) {
				items[slot] = stack;
				return true;
			}
		}
		return false;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}
}
