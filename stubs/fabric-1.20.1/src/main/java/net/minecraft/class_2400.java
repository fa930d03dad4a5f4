// Stand-in for Minecraft 1.20.1 DefaultParticleType: a named particle type.
package net.minecraft;

public record class_2400(String name) implements class_2394 {
}
