// Stand-in for the solid blocks of the one level: an empty world unless a host places blocks.
package standin.neoforge;

import java.util.HashSet;
import java.util.Set;
import java.util.Optional;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Blocks {
    private static final Set<AABB> SOLID = new HashSet<>();

    private Blocks() {
    }

    public static void place(int x, int y, int z) {
        SOLID.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
    }

    public static void clear() {
        SOLID.clear();
    }

    /** The nearest point where the segment enters a solid block, or null. */
    public static Vec3 clip(Vec3 from, Vec3 to) {
        return SOLID.stream().map(box -> box.clip(from, to)).flatMap(Optional::stream)
                .min((a, b) -> Double.compare(a.distanceTo(from), b.distanceTo(from))).orElse(null);
    }
}
