// Stand-in for Minecraft 26.1 ChatFormatting: the colours and formats the code uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY, AQUA, RED, GOLD
}
