// Stand-in for Minecraft 26.1 Permission: a permission needing a level.
package net.minecraft.server.permissions;

public record Permission(int level) {
}
