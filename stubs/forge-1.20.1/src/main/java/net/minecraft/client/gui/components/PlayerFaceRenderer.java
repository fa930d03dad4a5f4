// Stand-in for Minecraft 1.20.1 PlayerFaceRenderer.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class PlayerFaceRenderer {
    public static void m_280354_(GuiGraphics graphics, ResourceLocation skin, int x, int y, int size) {
        // Only the face layer is drawn in this stub; Minecraft also draws the hat layer.
        graphics.m_280163_(skin, x, y, 8, 8, size, size, 64, 64);
    }
}
