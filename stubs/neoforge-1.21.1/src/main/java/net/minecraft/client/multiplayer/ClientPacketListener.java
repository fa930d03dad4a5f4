// Stand-in for Minecraft's ClientPacketListener: the local client's connection and tab list.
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

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getServerPlayer() {
        return player;
    }

    /** Null for a player the tab list does not show. */
    public PlayerInfo getPlayerInfo(UUID id) {
        return server.players.stream().filter(p -> p.getUUID().equals(id) && p.listed).findFirst()
                .map(p -> new PlayerInfo(id)).orElse(null);
    }
}
