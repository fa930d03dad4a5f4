// Stand-in for Minecraft 26.1 Gizmos: lines and quads drawn in the world, collected per frame.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    /** One gizmo: "line" (2 points) or "rect" (4 points), with its ARGB colour. */
    public record Gizmo(String kind, List<Vec3> points, int color) {
    }

    private static List<Gizmo> collecting;

    private Gizmos() {
    }

    /** Runs the level render pass and returns the gizmos it drew; outside it they are dropped. */
    public static List<Gizmo> collect(Runnable pass) {
        collecting = new ArrayList<>();
        try {
            pass.run();
            return collecting;
        } finally {
            collecting = null;
        }
    }

    public static void line(Vec3 from, Vec3 to, int argb) {
        if (collecting != null) collecting.add(new Gizmo("line", List.of(from, to), argb));
    }

    public static void rect(Vec3 a, Vec3 b, Vec3 c, Vec3 d, GizmoStyle style) {
        if (collecting != null) collecting.add(new Gizmo("rect", List.of(a, b, c, d), style.fill()));
    }
}
