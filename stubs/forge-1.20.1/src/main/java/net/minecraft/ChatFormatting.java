// Stand-in for Minecraft 1.20.1 ChatFormatting (the colours used).
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), RED(0xFF5555), GOLD(0xFFAA00);

    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }
}
