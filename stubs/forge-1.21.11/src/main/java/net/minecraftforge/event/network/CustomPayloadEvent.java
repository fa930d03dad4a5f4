// Stand-in for Forge's CustomPayloadEvent: the context a message consumer gets.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Forge only notes it; the consumer has already been handed the message. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
