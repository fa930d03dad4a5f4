// Stand-in for Forge's FMLClientSetupEvent, fired once by the loader on the client.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class FMLClientSetupEvent {
    public static final EventBus<FMLClientSetupEvent> BUS = EventBus.create(FMLClientSetupEvent.class);
}
