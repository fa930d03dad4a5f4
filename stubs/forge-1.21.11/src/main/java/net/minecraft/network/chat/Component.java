// Stand-in for Minecraft 1.21.11 Component: literal and translatable text, translated by Language.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    /** The text as the player reads it: translated, with its appended parts. */
    String getString();
}
