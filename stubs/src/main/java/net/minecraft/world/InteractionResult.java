// Stand-in for Minecraft's InteractionResult: whether a use did something, and the stack left in hand.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class InteractionResult {
	public static final InteractionResult SUCCESS = new InteractionResult(true, null);
	public static final InteractionResult SUCCESS_SERVER = new InteractionResult(true, null);
	public static final InteractionResult PASS = new InteractionResult(false, null);

	private final boolean consumesAction;
	@Nullable
	private final ItemStack heldItem;

	private InteractionResult(boolean consumesAction, @Nullable ItemStack heldItem) {
		this.consumesAction = consumesAction;
		this.heldItem = heldItem;
	}

	public boolean consumesAction() {
		return consumesAction;
	}

	public InteractionResult heldItemTransformedTo(ItemStack stack) {
		return new InteractionResult(consumesAction, stack);
	}

	/** The stack that replaces the used one in hand, if the use named one. */
	@Nullable
	public ItemStack heldItem() {
		return heldItem;
	}
}
