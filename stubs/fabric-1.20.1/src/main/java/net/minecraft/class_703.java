// Stand-in for Minecraft 1.20.1 Particle: what was spawned and where.
package net.minecraft;

public record class_703(class_2394 effect, double x, double y, double z) {
}
