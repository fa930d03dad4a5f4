// Stand-in for the Minecraft 1.20.1 server: one in-process server with its player list. Joining
// players get a voice chat connection at their position, then Fabric's JOIN event fires.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

public class MinecraftServer implements Executor {
    public final List<class_3222> players = new ArrayList<>();
    /** Chat lines the server received, as "<name> message". */
    public final List<String> chat = new ArrayList<>();

    /** Tasks for the server thread run at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public class_3222 join(class_3222 player) {
        players.add(player);
        VoiceChat.server().connect(player.uuid, () -> new Pos(player.x, player.y, player.z));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {}, this);
        return player;
    }

    public void receiveChat(class_3222 player, String message) {
        chat.add("<" + player.name + "> " + message);
    }
}
