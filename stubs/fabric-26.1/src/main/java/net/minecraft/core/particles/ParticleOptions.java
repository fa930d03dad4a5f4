// Stand-in for Minecraft 26.1 ParticleOptions.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
