// Stand-in for Fabric API's key mapping helper: a registered mapping is bound to its key.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        KeyMapping.bind(mapping);
        return mapping;
    }
}
