// Stand-in for Minecraft 26.1 PermissionSet: what a player's permission level allows.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return level >= permission.level();
    }
}
