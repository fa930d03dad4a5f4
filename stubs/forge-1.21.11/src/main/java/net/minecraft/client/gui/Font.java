// Stand-in for Minecraft 1.21.11 Font: 6 pixels a character, 9 a line.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return 6 * text.length();
    }
}
