// Stand-in for Minecraft 26.1's client GUI: the open screen (gui size 640 x 400) and the HUD.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    public final Hud hud = new Hud();
    public int width = 640;
    public int height = 400;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** The old screen is removed, the new one initialised. */
    public void setScreen(Screen next) {
        Screen old = screen;
        screen = next;
        if (old != null) old.removed();
        if (next != null) next.init(minecraft, width, height);
    }
}
