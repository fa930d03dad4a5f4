// Stand-in for Fabric API's client send message events: each MODIFY_CHAT listener gets the
// message as the one before it left it.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<ModifyChat> MODIFY_CHAT = new Event<>(listeners -> message -> {
        for (ModifyChat listener : listeners) message = listener.modifySendChatMessage(message);
        return message;
    });

    private ClientSendMessageEvents() {
    }

    @FunctionalInterface
    public interface ModifyChat {
        String modifySendChatMessage(String message);
    }
}
