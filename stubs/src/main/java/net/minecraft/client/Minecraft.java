// Stand-in for Minecraft's client: its player, view of the level, options, window, font and screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public final Options options = new Options();
	public final Font font = new Font();
	@Nullable
	public Player player;
	@Nullable
	public ClientLevel level;
	@Nullable
	public Screen screen;

	/**
	 * Fixed at 427 by 240 GUI pixels, unlike Minecraft, where it follows the real window.
	 */
	private final Window window = new Window(427, 240);

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public Window getWindow() {
		return window;
	}

	public void setScreen(@Nullable Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}
}
