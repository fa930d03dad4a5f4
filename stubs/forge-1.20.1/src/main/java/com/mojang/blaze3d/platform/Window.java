// Stand-in for Minecraft 1.20.1 Window: its GUI-scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    public int width = 854;
    public int height = 480;

    public int m_85445_() {
        return width;
    }

    public int m_85446_() {
        return height;
    }
}
