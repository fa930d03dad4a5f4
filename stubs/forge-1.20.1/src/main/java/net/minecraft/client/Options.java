// Stand-in for Minecraft 1.20.1 Options.
package net.minecraft.client;

public class Options {
    /** F1: the HUD is hidden. */
    public boolean f_92062_;
}
