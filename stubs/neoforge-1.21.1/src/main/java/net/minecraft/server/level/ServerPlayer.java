// Stand-in for Minecraft's ServerPlayer: a player on the in-process server and what it received.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public int permissionLevel;
    public boolean spectator;
    public boolean listed = true;
    /** Payloads sent to this player while it is not the local client, decoded from their bytes. */
    public final List<CustomPacketPayload> received = new ArrayList<>();

    public ServerPlayer(String name, double x, double y, double z) {
        super(UUID.nameUUIDFromBytes(name.getBytes()), name, x, y, z);
    }

    @Override
    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }
}
