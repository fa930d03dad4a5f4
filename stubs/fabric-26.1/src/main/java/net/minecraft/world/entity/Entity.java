// Stand-in for Minecraft 26.1 Entity: position, look direction, size 0.6 x 1.8, and its level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final UUID uuid;
    protected final String name;
    public double x;
    public double y;
    public double z;
    /** Yaw and pitch in degrees, as the game keeps them (yaw 0 looks towards +z). */
    public float yRot;
    public float xRot;
    public int tickCount;
    public boolean spectator;

    protected Entity(UUID uuid, String name, double x, double y, double z) {
        this.uuid = uuid;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public abstract Level level();

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public float distanceTo(Entity other) {
        return (float) getPosition(0).distanceTo(other.getPosition(0));
    }

    /**
     * The partial tick is ignored here; Minecraft interpolates between the previous and current
     * tick's positions.
     */
    public Vec3 getPosition(float partialTick) {
        return new Vec3(x, y, z);
    }

    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(x, y + 1.62, z);
    }

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /** The first solid block along the view within the distance, or a miss at its end. */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition(partialTick);
        Vec3 look = getViewVector(partialTick);
        // Steps of 0.05 find only blocks set in the level, and the fluids flag is ignored, unlike
        // Minecraft's exact block ray clip.
        for (double d = 0; d <= distance; d += 0.05) {
            Vec3 at = eye.add(look.scale(d));
            if (level().isSolid(at)) return new HitResult(HitResult.Type.BLOCK, at);
        }
        return new HitResult(HitResult.Type.MISS, eye.add(look.scale(distance)));
    }
}
