// Stand-in for Minecraft's InputConstants: the GLFW key codes the code binds.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_J = 74;
    public static final int KEY_K = 75;
    public static final int KEY_R = 82;
    public static final int KEY_T = 84;
    public static final int KEY_V = 86;

    public enum Type {
        KEYSYM
    }
}
