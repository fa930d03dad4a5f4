// Stand-in for Minecraft 1.20.1 ServerPlayerEntity: a player on the in-process server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 {
    /** A packet sent to a player who is not the local client: its channel and bytes. */
    public record Received(class_2960 channel, byte[] data) {
    }

    public final String name;
    public final UUID uuid;
    public double x;
    public double y;
    public double z;
    public final List<Received> received = new ArrayList<>();

    public class_3222(String name, double x, double y, double z) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() {
        return uuid;
    }
}
