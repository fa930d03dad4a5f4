// Stand-in for Minecraft 1.20.1 Text: literal and translatable text, translated by Language.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, true, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    /** The text as the player reads it: translated, with its appended parts. */
    String getString();
}
