// Stand-in for Minecraft's MouseButtonEvent: where the mouse was pressed, in GUI pixels.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
