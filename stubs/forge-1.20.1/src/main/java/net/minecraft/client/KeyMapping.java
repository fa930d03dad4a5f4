// Stand-in for Minecraft 1.20.1 KeyMapping: counts the presses of its key until they are taken.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    /** The registered mappings by key code; only these get presses. */
    private static final Map<Integer, KeyMapping> BY_KEY = new HashMap<>();

    private final String name;
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    /** RegisterKeyMappingsEvent's part: the key now reaches this mapping. */
    public static void register(KeyMapping mapping) {
        BY_KEY.put(mapping.keyCode, mapping);
    }

    public static KeyMapping byKey(int keyCode) {
        return BY_KEY.get(keyCode);
    }

    /** A key press as the keyboard handler reports it. */
    public static void click(int keyCode) {
        KeyMapping mapping = BY_KEY.get(keyCode);
        if (mapping != null) mapping.clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }
}
