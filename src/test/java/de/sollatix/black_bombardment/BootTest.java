/*
 * After boot, checks the exact set and order of what the mod registers. These are its one block,
 * its five items, the creative tab's contents and title, and five entity types, of which two have
 * attribute sets. They also include one menu screen, five server-bound payloads and three key
 * mappings. The model layers and renderers that ExampleStart gathers in its maps are checked last.
 */
package de.sollatix.black_bombardment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import de.sollatix.black_bombardment.example.ExampleStart;
import de.sollatix.black_bombardment.registry.ModBlocks;
import de.sollatix.black_bombardment.registry.ModCreativeTabs;
import de.sollatix.black_bombardment.registry.ModEntities;
import de.sollatix.black_bombardment.registry.ModMenus;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class BootTest extends HostSupport {
	@Test
	void bootRegistersEverythingTheModOffers() {
		assertEquals(List.of(ModBlocks.BOMBARDMENT_BRIEFCASE.get()), BuiltInRegistries.BLOCK.keySet().stream().map(BuiltInRegistries.BLOCK::getValue).toList());
		// The item registry and the creative tab list the same five items in different orders, and
		// both orders are pinned.
		assertEquals(List.of("baseball", "bombardment_briefcase", "gum", "pilot_bomber", "armored_limo"), BuiltInRegistries.ITEM.keySet().stream().map(id -> id.getPath()).toList());
		assertEquals(List.of("bombardment_briefcase", "gum", "pilot_bomber", "armored_limo", "baseball"),
				ModCreativeTabs.BLACK_BOMBARDMENT.get().getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());
		assertEquals("Black Bombardment", ModCreativeTabs.BLACK_BOMBARDMENT.get().getDisplayName().getString());
		assertEquals(5, BuiltInRegistries.ENTITY_TYPE.keySet().size());
		// Only two of the five entity types have an attribute set.
		assertEquals(2, BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.getValue(id))).count());
		assertEquals(List.of(ModMenus.BOMBARDMENT_MENU.get()), List.copyOf(MenuScreens.registered()));
		assertEquals(5, PayloadRegistrar.TO_SERVER.size());
		assertEquals(List.of("key.black_bombardment.drop_bomb", "key.black_bombardment.cycle_bomb", "key.black_bombardment.open_limo_storage"),
				Minecraft.getInstance().options.keyMappings.stream().map(KeyMapping::getName).toList());
		// There are four model layers but five renderers, one for each entity type.
		assertEquals(4, ExampleStart.LAYERS.size());
		assertEquals(5, ExampleStart.RENDERERS.size());
		// RENDERERS is a LinkedHashMap, so this list pins the order in which the renderers were
		// registered.
		assertEquals(List.of(ModEntities.ARMORED_LIMO.get(), ModEntities.BASEBALL_PROJECTILE.get(), ModEntities.BOMBER_PLANE.get(), ModEntities.PILOT_BOMBER.get(), ModEntities.STRIKE_BOMB.get()),
				List.copyOf(ExampleStart.RENDERERS.keySet()));
	}
}
