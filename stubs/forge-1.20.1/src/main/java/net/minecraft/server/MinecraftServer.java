// Stand-in for the Minecraft 1.20.1 server: one in-process server with its player list. A joining
// player gets a voice chat connection at its position, then Forge's login event fires.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

public class MinecraftServer implements Executor {
    public final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    /** Tasks for the server thread run at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public ServerPlayer join(ServerPlayer player) {
        players.add(player);
        VoiceChat.server().connect(player.m_20148_(), () -> new Pos(player.m_20185_(), player.m_20186_(), player.m_20189_()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** As in the game, the logout event fires while the player is still listed. */
    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        VoiceChat.server().disconnect(player.m_20148_());
    }
}
