// Stand-in for Minecraft's MenuType: makes the client's copy of a menu from the data the server wrote.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
	public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>((id, inventory, buffer) -> ChestMenu.threeRows(id, inventory, new SimpleContainer(27)));

	private final IContainerFactory<T> factory;

	public MenuType(IContainerFactory<T> factory) {
		this.factory = factory;
	}

	public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf buffer) {
		return factory.create(containerId, inventory, buffer);
	}
}
