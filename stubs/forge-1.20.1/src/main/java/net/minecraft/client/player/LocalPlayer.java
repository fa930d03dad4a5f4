// Stand-in for Minecraft 1.20.1 LocalPlayer: the player of the local client.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ServerPlayer source) {
        super(source);
    }
}
