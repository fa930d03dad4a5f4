// Stand-in for Minecraft 26.1 PlayerSkin: the skin texture.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Identifier texture) {
}
