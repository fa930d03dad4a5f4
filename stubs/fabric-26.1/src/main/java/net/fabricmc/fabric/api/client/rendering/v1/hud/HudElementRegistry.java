// Stand-in for Fabric API's HUD element registry: the HUD layers in draw order. The vanilla
// hotbar draws its 182 x 22 strip at the bottom centre.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private record Layer(Identifier id, HudElement element) {
    }

    private static final List<Layer> LAYERS = new ArrayList<>(List.of(new Layer(VanillaHudElements.HOTBAR,
            (g, delta) -> g.fill(g.guiWidth() / 2 - 91, g.guiHeight() - 22, g.guiWidth() / 2 + 91, g.guiHeight(), 0x80000000))));

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier before, Identifier id, HudElement element) {
        for (int i = 0; i < LAYERS.size(); i++) {
            if (LAYERS.get(i).id().equals(before)) {
                LAYERS.add(i + 1, new Layer(id, element));
                return;
            }
        }
        throw new IllegalArgumentException("No HUD element " + before);
    }

    /** Draws every layer, in order, for one frame. */
    public static void extract(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        LAYERS.forEach(layer -> layer.element().extractRenderState(graphics, deltaTracker));
    }
}
