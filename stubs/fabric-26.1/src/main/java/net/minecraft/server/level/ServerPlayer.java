// Stand-in for Minecraft 26.1 ServerPlayer: a player on the in-process server. Payloads sent to a
// player who is not the local client are decoded into its received list.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerLevel level;
    /** Whether the player has a tab list entry (false for a vanished player). */
    public boolean listed = true;
    public final List<CustomPacketPayload> received = new ArrayList<>();

    public ServerPlayer(String name, double x, double y, double z) {
        super(name, x, y, z);
    }

    @Override
    public ServerLevel level() {
        return level;
    }
}
