// Stand-in for Minecraft 26.1 Style: colour, bold, underline and click action of a text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, false, false, null);

    public Style withColor(ChatFormatting format) {
        return new Style(format, bold, underlined, clickEvent);
    }

    /**
     * Null throws on unboxing here; in Minecraft null unsets the flag.
     */
    public Style withBold(Boolean value) {
        return new Style(color, value, underlined, clickEvent);
    }

    public Style withUnderlined(Boolean value) {
        return new Style(color, bold, value, clickEvent);
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(color, bold, underlined, event);
    }
}
