// Stand-in for NeoForge's ClientChatReceivedEvent: a chat line arrives; listeners may replace it.
package net.neoforged.neoforge.client.event;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ClientChatReceivedEvent extends Event implements ICancellableEvent {
    private Component message;
    private final UUID sender;

    /**
     * NeoForge's constructor also takes the bound chat type; this stub keeps only the message and
     * sender.
     */
    public ClientChatReceivedEvent(Component message, UUID sender) {
        this.message = message;
        this.sender = sender;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public UUID getSender() {
        return sender;
    }

    /** A line a player wrote. */
    public static class Player extends ClientChatReceivedEvent {
        public Player(Component message, UUID sender) {
            super(message, sender);
        }
    }
}
