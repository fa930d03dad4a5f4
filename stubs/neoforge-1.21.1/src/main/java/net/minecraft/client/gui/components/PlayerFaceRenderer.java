// Stand-in for Minecraft's PlayerFaceRenderer: draws a player's face from the skin texture.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.PlayerSkin;

public class PlayerFaceRenderer {
    public static void draw(GuiGraphics graphics, PlayerSkin skin, int x, int y, int size) {
        graphics.blit(skin.texture(), x, y, 8, 8, size, size, 64, 64);
    }
}
