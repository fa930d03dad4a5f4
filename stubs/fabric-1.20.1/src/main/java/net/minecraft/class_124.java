// Stand-in for Minecraft 1.20.1 Formatting (intermediary name): the constant the code uses (AQUA).
package net.minecraft;

public enum class_124 {
    field_1075
}
