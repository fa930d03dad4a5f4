// Stand-in for Minecraft 26.1 RemotePlayer: another player; its position and state follow the
// server's player on each client tick, as movement packets would.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;

public class RemotePlayer extends AbstractClientPlayer {
    private final ServerPlayer source;

    public RemotePlayer(ServerPlayer source) {
        super(source.getName().getString(), source.x, source.y, source.z);
        this.source = source;
    }

    public void sync() {
        x = source.x;
        y = source.y;
        z = source.z;
        spectator = source.spectator;
    }
}
