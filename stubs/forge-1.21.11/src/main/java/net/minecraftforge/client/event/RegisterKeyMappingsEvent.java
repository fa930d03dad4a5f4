// Stand-in for Forge's RegisterKeyMappingsEvent: offered to mods to register their key mappings.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterKeyMappingsEvent {
    public static final EventBus<RegisterKeyMappingsEvent> BUS = EventBus.create(RegisterKeyMappingsEvent.class);

    /**
     * In the game this lists the mapping in the controls options. Its key's presses reach it from
     * its construction on, here as in the game.
     */
    public void register(KeyMapping mapping) {
    }
}
