// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns that run out with the level's game time.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ItemCooldowns {
	private final Player player;
	private final Map<Item, Long> endTimes = new HashMap<>();

	public ItemCooldowns(Player player) {
		this.player = player;
	}

	public boolean isOnCooldown(ItemStack stack) {
		return endTimes.getOrDefault(stack.getItem(), 0L) > player.level().getGameTime();
	}

	public void addCooldown(ItemStack stack, int ticks) {
		endTimes.put(stack.getItem(), player.level().getGameTime() + ticks);
	}
}
