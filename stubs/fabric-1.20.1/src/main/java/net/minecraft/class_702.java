// Stand-in for Minecraft 1.20.1 ParticleManager: records every particle added.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    public final List<class_703> particles = new ArrayList<>();

    /**
     * Velocity arguments are ignored here.
     */
    public class_703 method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_703 particle = new class_703(effect, x, y, z);
        particles.add(particle);
        return particle;
    }
}
