// Stand-in for Minecraft's ItemStack: an item and a count; its codec saves the item's id and the count.
package net.minecraft.world.item;

import java.util.Map;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(
			stack -> stack.isEmpty() ? Map.of() : Map.of("id", String.valueOf(BuiltInRegistries.ITEM.getKey(stack.item)), "count", stack.count),
			data -> data instanceof Map<?, ?> map && map.get("id") instanceof String id
					? new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(id)), (Integer) map.get("count"))
					: EMPTY);

	@Nullable
	private final Item item;
	private int count;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(@Nullable ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	/**
	 * Gives the stored item even when the stack is empty, and null for EMPTY, where Minecraft
	 * returns air for every empty stack.
	 */
	public Item getItem() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	public boolean is(Item other) {
		return !isEmpty() && item == other;
	}

	@Override
	public String toString() {
		return count + " " + item;
	}
}
