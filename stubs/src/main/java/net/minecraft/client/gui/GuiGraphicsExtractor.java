// Stand-in for Minecraft's GuiGraphicsExtractor: records its fill and text calls for a caller to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
	public final List<Fill> fills = new ArrayList<>();
	public final List<Text> texts = new ArrayList<>();

	public void fill(int x1, int y1, int x2, int y2, int color) {
		fills.add(new Fill(x1, y1, x2, y2, color));
	}

	public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		texts.add(new Text(text.getString(), x, y, color));
	}

	public record Fill(int x1, int y1, int x2, int y2, int color) {
	}

	public record Text(String text, int x, int y, int color) {
	}
}
