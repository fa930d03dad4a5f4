// Stand-in for Minecraft 1.20.1 Style.
package net.minecraft.network.chat;

/**
 * Of the game's style fields, italic, hover and others are missing.
 */
public record Style(TextColor color, Boolean bold, Boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, null, null, null);

    public Style m_131148_(TextColor color) {
        return new Style(color, bold, underlined, clickEvent);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, underlined, clickEvent);
    }

    public Style m_131162_(Boolean underlined) {
        return new Style(color, bold, underlined, clickEvent);
    }

    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(color, bold, underlined, clickEvent);
    }
}
