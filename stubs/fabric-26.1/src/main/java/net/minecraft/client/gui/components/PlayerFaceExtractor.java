// Stand-in for Minecraft 26.1 PlayerFaceExtractor: draws a player's face from the skin.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.world.entity.player.PlayerSkin;

public final class PlayerFaceExtractor {
    private PlayerFaceExtractor() {
    }

    public static void extractRenderState(GuiGraphicsExtractor graphics, PlayerSkin skin, int x, int y, int size) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, skin.texture(), x, y, 8, 8, size, size, 64, 64);
    }
}
