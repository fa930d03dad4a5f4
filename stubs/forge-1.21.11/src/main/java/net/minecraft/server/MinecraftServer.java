// Stand-in for the Minecraft 1.21.11 server: one in-process server with its player list. Joining
// players get a voice chat connection that follows their position.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

public class MinecraftServer {
    public final List<ServerPlayer> players = new ArrayList<>();
    /** Chat lines the server received, as "<name> message". */
    public final List<String> chat = new ArrayList<>();

    public ServerPlayer join(ServerPlayer player) {
        players.add(player);
        VoiceChat.server().connect(player.uuid, () -> new Pos(player.x, player.y, player.z));
        return player;
    }

    public void receiveChat(ServerPlayer player, String message) {
        chat.add("<" + player.name + "> " + message);
    }
}
