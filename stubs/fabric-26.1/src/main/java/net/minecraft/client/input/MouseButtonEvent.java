// Stand-in for Minecraft 26.1 MouseButtonEvent: where the mouse is and which button (0 = left).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) implements InputWithModifiers {
}
