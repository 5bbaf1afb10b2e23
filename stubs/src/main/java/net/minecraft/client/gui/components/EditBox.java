// Stand-in for Minecraft's EditBox: takes focus when clicked, then typed text; colours only matter when drawn.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
	private String value = "";

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setTextColor(int color) {
	}

	public void setTextColorUneditable(int color) {
	}

	public void setBordered(boolean bordered) {
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		return true;
	}

	@Override
	public boolean charTyped(char character) {
		// Appends any character without limit, unlike Minecraft's EditBox, which drops disallowed
		// characters and stops at its maximum length.
		value += character;
		return true;
	}

	@Override
	public boolean keyPressed(int keyCode) {
		if (keyCode != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) {
			return false;
		}
		value = value.substring(0, value.length() - 1);
		return true;
	}
}
