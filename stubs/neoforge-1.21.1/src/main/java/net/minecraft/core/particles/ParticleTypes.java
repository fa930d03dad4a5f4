// Stand-in for Minecraft's ParticleTypes: the particle types the code spawns, by name.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions NOTE = new Named("note");

    private record Named(String name) implements ParticleOptions {
    }
}
