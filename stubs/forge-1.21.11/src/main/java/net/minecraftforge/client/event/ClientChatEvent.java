// Stand-in for Forge's ClientChatEvent: a chat line the local player sends, which listeners may change.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class ClientChatEvent {
    public static final EventBus<ClientChatEvent> BUS = EventBus.create(ClientChatEvent.class);

    private String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
