// Stand-in for Minecraft 1.20.1 HitResult.
package net.minecraft.world.phys;

/**
 * Unlike the game's abstract class, this one is concrete and has no BLOCK type.
 */
public class HitResult {
    public enum Type {
        MISS, ENTITY
    }

    private final Type type;
    private final Vec3 location;

    public HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type m_6662_() {
        return type;
    }

    public Vec3 m_82450_() {
        return location;
    }
}
