// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD parts, in draw order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR, EXPERIENCE_BAR, CHAT_PANEL;

    public ResourceLocation id() {
        return new ResourceLocation("minecraft", name().toLowerCase());
    }

    public NamedGuiOverlay type() {
        return new NamedGuiOverlay(id());
    }
}
