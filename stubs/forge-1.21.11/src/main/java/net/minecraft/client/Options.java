// Stand-in for Minecraft 1.21.11 Options: the F1 "hide GUI" flag.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
