// Stand-in for Minecraft 26.1 Component: literal and translatable text, translated by Language.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static Component empty() {
        return literal("");
    }

    /** The text as the player reads it: translated, with its appended parts. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();
}
