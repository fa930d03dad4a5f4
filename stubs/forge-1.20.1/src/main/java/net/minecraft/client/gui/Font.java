// Stand-in for Minecraft 1.20.1 Font: 6 pixels a character, 9 a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(String text) {
        return 6 * text.length();
    }

    public int m_92852_(Component text) {
        return width(text.getString());
    }

    public String m_92834_(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / 6)));
    }
}
