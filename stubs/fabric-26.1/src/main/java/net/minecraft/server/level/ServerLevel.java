// Stand-in for Minecraft 26.1 ServerLevel: the server's one level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> entities() {
        // Only players count as entities here, unlike a real level.
        return server.getPlayerList().getPlayers();
    }
}
