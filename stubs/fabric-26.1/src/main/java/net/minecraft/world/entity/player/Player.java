// Stand-in for Minecraft 26.1 Player: an entity with a permission level.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    /** 0 for a player, 2 and more for a gamemaster (operator). */
    public int permissionLevel;

    protected Player(String name, double x, double y, double z) {
        super(UUID.nameUUIDFromBytes(name.getBytes()), name, x, y, z);
    }

    public PermissionSet permissions() {
        return new PermissionSet(permissionLevel);
    }
}
