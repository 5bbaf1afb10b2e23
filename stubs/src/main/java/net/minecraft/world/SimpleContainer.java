// Stand-in for Minecraft's SimpleContainer: a fixed number of item slots.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
	private final ItemStack[] items;

	public SimpleContainer(int size) {
		items = new ItemStack[size];
		clearContent();
	}

	public int getContainerSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/**
	 * Unlike Minecraft, no stack-size cap or change notice.
	 */
	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack;
	}

	public void clearContent() {
		Arrays.fill(items, ItemStack.EMPTY);
	}
}
