// Stand-in for Minecraft's Screen: its widgets, and the clicks and typing the host hands to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

public abstract class Screen {
	protected final Minecraft minecraft = Minecraft.getInstance();
	protected final Font font = minecraft.font;
	protected final Component title;
	public int width;
	public int height;
	private final List<AbstractWidget> children = new ArrayList<>();
	@Nullable
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(int width, int height) {
		this.width = width;
		this.height = height;
		children.clear();
		focused = null;
		init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		children.add(widget);
		return widget;
	}

	public List<AbstractWidget> children() {
		return children;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// Only the background hook runs and the added widgets aren't drawn, unlike Minecraft's
		// Screen, whose render also draws its renderables.
		extractBackground(graphics, mouseX, mouseY, partialTick);
	}

	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
	}

	/** Goes to the widget under the mouse, which takes focus when it takes the click. */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (AbstractWidget widget : children) {
			if (widget.isMouseOver(event.x(), event.y()) && widget.mouseClicked(event, doubleClick)) {
				focused = widget;
				return true;
			}
		}
		return false;
	}

	public boolean charTyped(char character) {
		return focused != null && focused.charTyped(character);
	}

	public boolean keyPressed(int keyCode) {
		// Escape goes to the focused widget like any key; Minecraft's Screen closes itself on
		// Escape first.
		return focused != null && focused.keyPressed(keyCode);
	}
}
