/*
 * Registers a single creative tab that lists the mod's items from ModItems. The icon and contents
 * are given as lambdas, so each item holder is read only when the tab is built or shown, which is
 * after item registration.
 */
package de.sollatix.black_bombardment.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
	public static final DeferredRegister<CreativeModeTab> TABS =
			DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "black_bombardment");

	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BLACK_BOMBARDMENT = TABS.register("black_bombardment", () -> CreativeModeTab.builder()
		.title(Component.translatable("itemGroup.black_bombardment"))
		.icon(() -> new ItemStack(ModItems.BOMBARDMENT_BRIEFCASE_ITEM.get()))
		.displayItems((parameters, output) -> {
			output.accept(ModItems.BOMBARDMENT_BRIEFCASE_ITEM.get());
			output.accept(ModItems.GUM.get());
			output.accept(ModItems.PILOT_BOMBER_ITEM.get());
			output.accept(ModItems.ARMORED_LIMO_ITEM.get());
			output.accept(ModItems.BASEBALL.get());
		})
		.build());

	private ModCreativeTabs() {}
}
