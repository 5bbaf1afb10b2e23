// Stand-in for Minecraft's Player: inventory, hands, cooldowns, abilities and the open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
	/** What the player dropped, in order. */
	public final List<ItemStack> dropped = new ArrayList<>();
	@Nullable
	public AbstractContainerMenu containerMenu;

	private final Inventory inventory = new Inventory(this);
	private final ItemCooldowns cooldowns = new ItemCooldowns(this);
	private final Abilities abilities = new Abilities();
	private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};

	protected Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	public abstract OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter);

	public OptionalInt openMenu(MenuProvider provider) {
		return openMenu(provider, buffer -> {
		});
	}

	public abstract void closeContainer();

	public InteractionResult interactOn(Entity entity, InteractionHand hand) {
		return entity.interact(this, hand);
	}

	/**
	 * Only records the stack, while Minecraft spawns it in the world as an item entity.
	 */
	public void drop(ItemStack stack, boolean throwRandomly) {
		dropped.add(stack);
	}

	public boolean isSecondaryUseActive() {
		return isShiftKeyDown();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands[hand.ordinal()];
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands[hand.ordinal()] = stack;
	}
}
