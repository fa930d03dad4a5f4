// Stand-in for Minecraft's Style: colour, bold, underline and click action of a text.
package net.minecraft.network.chat;

public record Style(Integer color, Boolean bold, Boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, null, null, null);

    public Style withColor(int color) {
        return new Style(color, bold, underlined, clickEvent);
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold, underlined, clickEvent);
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(color, bold, underlined, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, bold, underlined, clickEvent);
    }
}
