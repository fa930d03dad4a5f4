// Stand-in for Minecraft 1.21.11 ServerPlayer: a player on the in-process server.
package net.minecraft.server.level;

import java.util.UUID;

public class ServerPlayer {
    public final String name;
    public final UUID uuid;
    public double x;
    public double y;
    public double z;

    public ServerPlayer(String name, double x, double y, double z) {
        this.name = name;
        // The game takes the UUID from the login profile, not the bare name.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID getUUID() {
        return uuid;
    }
}
