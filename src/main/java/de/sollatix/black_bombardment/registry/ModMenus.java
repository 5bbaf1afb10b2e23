/*
 * Registers the menu type used by BombardmentMenu.
 */
package de.sollatix.black_bombardment.registry;

import de.sollatix.black_bombardment.menu.BombardmentMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "black_bombardment");

	public static final DeferredHolder<MenuType<?>, MenuType<BombardmentMenu>> BOMBARDMENT_MENU =
			MENUS.register("bombardment_menu", () -> IMenuTypeExtension.create(BombardmentMenu::new));

	private ModMenus() {}
}
