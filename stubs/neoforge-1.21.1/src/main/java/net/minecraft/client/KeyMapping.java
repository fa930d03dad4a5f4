// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are taken.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    /** As in the game, each key belongs to the mapping created for it last. */
    private static final Map<Integer, KeyMapping> MAP = new HashMap<>();

    private final String name;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        MAP.put(key, this);
    }

    /** A key press in game, as the keyboard handler reports it. */
    public static void click(int key) {
        KeyMapping mapping = MAP.get(key);
        if (mapping != null) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }
}
