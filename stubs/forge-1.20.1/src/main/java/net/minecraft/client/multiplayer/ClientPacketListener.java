// Stand-in for Minecraft 1.20.1 ClientPacketListener: the local client's connection to the server.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public ClientPacketListener(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer server() {
        return server;
    }

    /** The local player as the server knows it. */
    public ServerPlayer player() {
        return player;
    }

    /** The tab list: every player on the server who has not vanished. */
    public PlayerInfo m_104949_(UUID id) {
        return server.players.stream().filter(p -> p.m_20148_().equals(id) && !p.vanished).findFirst()
                .map(p -> new PlayerInfo(id)).orElse(null);
    }
}
