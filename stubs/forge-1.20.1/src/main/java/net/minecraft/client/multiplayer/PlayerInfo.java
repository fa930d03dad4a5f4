// Stand-in for Minecraft 1.20.1 PlayerInfo: a tab list entry.
package net.minecraft.client.multiplayer;

import java.util.UUID;

public record PlayerInfo(UUID id) {
}
