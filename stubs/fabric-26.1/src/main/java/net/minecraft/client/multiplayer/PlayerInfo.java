// Stand-in for Minecraft 26.1 PlayerInfo: a tab list entry.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

public record PlayerInfo(GameProfile profile) {
}
