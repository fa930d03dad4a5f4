// Stand-in for Minecraft 1.20.1 ServerPlayer: a player on the in-process server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** A packet sent to a player who is not the local client: its channel and bytes. */
    public record Received(ResourceLocation channel, byte[] data) {
    }

    public final List<Received> received = new ArrayList<>();
    /** A vanished player is not in the tab list. */
    public boolean vanished;

    public ServerPlayer(String name, double x, double y, double z) {
        super(name, x, y, z);
    }
}
