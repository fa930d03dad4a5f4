// Stand-in for Minecraft 1.21.11 KeyMapping: counts the presses of its key until they are taken.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    /** As in the game, each key code belongs to the mapping created for it last. */
    private static final Map<Integer, KeyMapping> BY_KEY = new HashMap<>();

    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        BY_KEY.put(keyCode, this);
    }

    /** A key press as the keyboard handler reports it. */
    public static void click(int keyCode) {
        KeyMapping mapping = BY_KEY.get(keyCode);
        if (mapping != null) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
