// Stand-in for Minecraft 1.20.1 ClientPlayNetworkHandler: sends the local player's chat, after
// Fabric API's MODIFY_CHAT listeners have had their turn.
package net.minecraft;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.server.MinecraftServer;

public class class_634 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_634(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_3222 getServerPlayer() {
        return player;
    }

    public void sendChatMessage(String message) {
        server.receiveChat(player, ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage(message));
    }
}
