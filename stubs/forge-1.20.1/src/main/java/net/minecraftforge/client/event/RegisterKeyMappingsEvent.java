// Stand-in for Forge's RegisterKeyMappingsEvent (mod bus).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    /**
     * Forge's register adds the mapping to the game options' key list; this stub takes no options
     * and hands the mapping to KeyMapping.register instead.
     */
    public void register(KeyMapping mapping) {
        KeyMapping.register(mapping);
    }
}
