// Stand-in for Minecraft 1.21.11 SimpleParticleType: a particle type by name.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
