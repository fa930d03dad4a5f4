// Stand-in for Minecraft 1.21.11 Window: the GUI-scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    public int guiScaledWidth = 480;
    public int guiScaledHeight = 270;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}
