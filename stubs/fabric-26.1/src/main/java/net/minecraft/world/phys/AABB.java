// Stand-in for Minecraft 26.1 AABB: an axis-aligned box, and where a line enters it.
package net.minecraft.world.phys;

import java.util.Optional;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(0, v.x()), minY + Math.min(0, v.y()), minZ + Math.min(0, v.z()),
                maxX + Math.max(0, v.x()), maxY + Math.max(0, v.y()), maxZ + Math.max(0, v.z()));
    }

    public AABB inflate(double d) {
        return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** The point where the segment from..to first enters the box (slab test). */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double[] f = {from.x(), from.y(), from.z()}, d = {to.x() - from.x(), to.y() - from.y(), to.z() - from.z()};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (f[i] < lo[i] || f[i] > hi[i]) return Optional.empty();
                continue;
            }
            double t1 = (lo[i] - f[i]) / d[i], t2 = (hi[i] - f[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        // A start inside the box gives the start itself here; Minecraft's clip finds only faces
        // entered from outside, so it gives empty.
        return enter <= exit ? Optional.of(from.add(d[0] * enter, d[1] * enter, d[2] * enter)) : Optional.empty();
    }
}
