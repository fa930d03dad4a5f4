// Stand-in for Minecraft 1.21.11 ClientLevel: records every particle added.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;

public class ClientLevel {
    public record Particle(ParticleOptions type, double x, double y, double z) {
    }

    public final List<Particle> particles = new ArrayList<>();

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // Velocity is ignored and nothing moves; the particle is only recorded.
        particles.add(new Particle(type, x, y, z));
    }
}
