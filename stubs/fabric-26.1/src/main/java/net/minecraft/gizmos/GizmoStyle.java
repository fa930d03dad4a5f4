// Stand-in for Minecraft 26.1 GizmoStyle.
package net.minecraft.gizmos;

public record GizmoStyle(int fill) {
    public static GizmoStyle fill(int argb) {
        return new GizmoStyle(argb);
    }
}
