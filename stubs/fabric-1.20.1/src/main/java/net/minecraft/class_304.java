// Stand-in for Minecraft 1.20.1 KeyBinding: counts the presses of its key until they are taken.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    /** As in the game, each key code belongs to the binding created for it last. */
    private static final Map<Integer, class_304> KEY_TO_BINDINGS = new HashMap<>();

    private final String translationKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        KEY_TO_BINDINGS.put(code, this);
    }

    /** A key press as the keyboard handler reports it. */
    public static void click(int code) {
        class_304 binding = KEY_TO_BINDINGS.get(code);
        if (binding != null) binding.timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public String getTranslationKey() {
        return translationKey;
    }
}
