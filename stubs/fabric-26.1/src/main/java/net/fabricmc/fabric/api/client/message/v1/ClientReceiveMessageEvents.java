// Stand-in for Fabric API's client message events: ALLOW_CHAT gets each received player chat
// message, already decorated; the message is shown only if every listener returns true.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;

public final class ClientReceiveMessageEvents {
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(listeners -> (message, signed, sender, params, time) ->
            listeners.stream().allMatch(listener -> listener.allowReceiveChatMessage(message, signed, sender, params, time)));

    private ClientReceiveMessageEvents() {
    }

    @FunctionalInterface
    public interface AllowChat {
        boolean allowReceiveChatMessage(Component message, PlayerChatMessage signedMessage, GameProfile sender, ChatType.Bound params, Instant receptionTimestamp);
    }
}
