// Stand-in for Minecraft 1.21.11 InputConstants: the key codes used (GLFW's).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_K = 75;
    public static final int KEY_R = 82;
    public static final int KEY_T = 84;

    public enum Type { KEYSYM }

    private InputConstants() {
    }
}
