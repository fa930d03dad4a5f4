// Stand-in for Minecraft's Window: a 1920 x 1080 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledWidth() {
        return 960;
    }

    public int getGuiScaledHeight() {
        return 540;
    }
}
