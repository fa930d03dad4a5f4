// Stand-in for Minecraft 26.1 HitResult: what a ray hit and where.
package net.minecraft.world.phys;

public class HitResult {
    private final Type type;
    private final Vec3 location;

    public HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() {
        return type;
    }

    public Vec3 getLocation() {
        return location;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
