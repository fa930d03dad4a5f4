// Stand-in for Minecraft 1.20.1 GameOptions: the "hide HUD" option (F1).
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
