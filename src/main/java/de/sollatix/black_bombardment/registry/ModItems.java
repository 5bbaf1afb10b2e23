package de.sollatix.black_bombardment.registry;

import de.sollatix.black_bombardment.item.ArmoredLimoItem;
import de.sollatix.black_bombardment.item.BaseballItem;
import de.sollatix.black_bombardment.item.PilotBomberItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "black_bombardment");

	/**
	 * Only the briefcase, pilot bomber and limo are limited to one per stack.
	 */
	public static final DeferredHolder<Item, Item> BASEBALL = ITEMS.register("baseball",
			() -> new BaseballItem(new Item.Properties().setId(itemKey("baseball")).stacksTo(16).rarity(Rarity.COMMON))
	);

	/**
	 * Block holder is read inside the supplier because blocks are registered before items; calling
	 * get() earlier would fail. The item takes its name from the block's "block." lang key.
	 */
	public static final DeferredHolder<Item, Item> BOMBARDMENT_BRIEFCASE_ITEM = ITEMS.register("bombardment_briefcase",
			() -> new BlockItem(ModBlocks.BOMBARDMENT_BRIEFCASE.get(), new Item.Properties().setId(itemKey("bombardment_briefcase")).useBlockDescriptionPrefix().stacksTo(1).rarity(Rarity.EPIC))
	);

	public static final DeferredHolder<Item, Item> GUM = ITEMS.register("gum",
			() -> new Item(new Item.Properties().setId(itemKey("gum")).stacksTo(64).rarity(Rarity.UNCOMMON))
	);

	/**
	 * Same path as the pilot_bomber entity type is allowed because items and entity types are
	 * separate registries.
	 */
	public static final DeferredHolder<Item, Item> PILOT_BOMBER_ITEM = ITEMS.register("pilot_bomber",
			() -> new PilotBomberItem(new Item.Properties().setId(itemKey("pilot_bomber")).stacksTo(1).rarity(Rarity.EPIC))
	);

	public static final DeferredHolder<Item, Item> ARMORED_LIMO_ITEM = ITEMS.register("armored_limo",
			() -> new ArmoredLimoItem(new Item.Properties().setId(itemKey("armored_limo")).stacksTo(1).rarity(Rarity.EPIC))
	);

	/**
	 * Item properties need the item's key, which must repeat the name passed to register.
	 */
	private static ResourceKey<Item> itemKey(String path) {
		return ResourceKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("black_bombardment", path));
	}

	private ModItems() {}
}
