// Stand-in for Minecraft 1.21.11 ParticleTypes: the particle the code spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType NOTE = new SimpleParticleType("note");

    private ParticleTypes() {
    }
}
