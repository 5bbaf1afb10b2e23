// Stand-in for Minecraft's InteractionResult: the outcome of a use, and the stack left in hand.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class InteractionResult {
	public static final InteractionResult SUCCESS = new InteractionResult(null);
	public static final InteractionResult SUCCESS_SERVER = new InteractionResult(null);
	public static final InteractionResult PASS = new InteractionResult(null);

	@Nullable
	private final ItemStack heldItem;

	private InteractionResult(@Nullable ItemStack heldItem) {
		this.heldItem = heldItem;
	}

	public InteractionResult heldItemTransformedTo(ItemStack stack) {
		return new InteractionResult(stack);
	}

	/** The stack that replaces the used one in hand, if the use named one. */
	@Nullable
	public ItemStack heldItem() {
		return heldItem;
	}
}
