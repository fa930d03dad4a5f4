// Stand-in for Minecraft 26.1 PlayerChatMessage: the signed chat message as sent.
package net.minecraft.network.chat;

import java.util.UUID;

public record PlayerChatMessage(UUID sender, String content) {
}
