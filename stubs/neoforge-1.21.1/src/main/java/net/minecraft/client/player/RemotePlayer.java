// Stand-in for Minecraft's RemotePlayer: another player as the local client sees it.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ServerPlayer server) {
        super(server);
    }
}
