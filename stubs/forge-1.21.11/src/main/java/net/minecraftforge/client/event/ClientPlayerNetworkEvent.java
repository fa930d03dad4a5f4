// Stand-in for Forge's ClientPlayerNetworkEvent: LoggingIn fires when the local player joins.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class ClientPlayerNetworkEvent {
    private ClientPlayerNetworkEvent() {
    }

    public static final class LoggingIn {
        public static final EventBus<LoggingIn> BUS = EventBus.create(LoggingIn.class);
    }
}
