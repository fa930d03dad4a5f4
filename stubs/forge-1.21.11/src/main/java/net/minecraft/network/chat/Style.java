// Stand-in for Minecraft 1.21.11 Style: colour, underline and click event.
package net.minecraft.network.chat;

/**
 * Only three of the game's style fields; bold, italic, hover and font are absent.
 */
public record Style(TextColor color, Boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(TextColor color) {
        return new Style(color, underlined, clickEvent);
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(color, underlined, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, underlined, clickEvent);
    }
}
