// Stand-in for Minecraft 1.20.1 Window: its scaled size, 480x270 unless a caller sets another.
package net.minecraft;

public class class_1041 {
    public int scaledWidth = 480;
    public int scaledHeight = 270;

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }
}
