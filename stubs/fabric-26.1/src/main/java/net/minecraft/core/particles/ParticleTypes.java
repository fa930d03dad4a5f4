// Stand-in for Minecraft 26.1 ParticleTypes.
package net.minecraft.core.particles;

/**
 * Only NOTE is defined; Minecraft's ParticleTypes holds many more.
 */
public final class ParticleTypes {
    public static final SimpleParticleType NOTE = new SimpleParticleType("note");

    private ParticleTypes() {
    }

    public record SimpleParticleType(String name) implements ParticleOptions {
    }
}
