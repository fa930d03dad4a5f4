// Stand-in for Minecraft 26.1 KeyMapping: counts the presses of its key until they are taken.
// Only mappings registered with Fabric's KeyMappingHelper are bound to their keys.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<Integer, KeyMapping> BOUND = new HashMap<>();

    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.key = key;
    }

    /** Binds the mapping to its key, as the options screen's list does for registered mappings. */
    public static void bind(KeyMapping mapping) {
        BOUND.put(mapping.key, mapping);
    }

    /** A key press as the keyboard handler reports it. */
    public static void click(int key) {
        KeyMapping mapping = BOUND.get(key);
        if (mapping != null) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
