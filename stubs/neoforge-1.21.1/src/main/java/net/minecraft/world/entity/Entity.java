// Stand-in for Minecraft's Entity: id, name, position, look direction and box of a 0.6 x 1.8 player.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import standin.neoforge.Blocks;

public abstract class Entity {
    public int tickCount;
    private final UUID uuid;
    private final String name;
    private double x, y, z;
    private float yRot, xRot;

    protected Entity(UUID uuid, String name, double x, double y, double z) {
        this.uuid = uuid;
        this.name = name;
        setPos(x, y, z);
    }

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

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /**
     * partialTick is ignored: this returns the current position, where Minecraft interpolates from
     * the previous tick.
     */
    public Vec3 getPosition(float partialTick) {
        return new Vec3(getX(), getY(), getZ());
    }

    public Vec3 getEyePosition(float partialTick) {
        // Fixed standing eye height; Minecraft uses the eye height of the current pose.
        return new Vec3(getX(), getY() + 1.62, getZ());
    }

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3);
    }

    public float distanceTo(Entity other) {
        double dx = getX() - other.getX(), dy = getY() - other.getY(), dz = getZ() - other.getZ();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** The first solid block on the view ray within the distance, or a miss at its end. */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition(partialTick);
        Vec3 end = eye.add(getViewVector(partialTick).scale(distance));
        // fluids is ignored; Minecraft also stops at fluids when it is true.
        Vec3 hit = Blocks.clip(eye, end);
        return hit == null ? new BlockHitResult(end, true) : new BlockHitResult(hit, false);
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean hasPermissions(int level) {
        return false;
    }

    public void sendSystemMessage(Component message) {
    }
}
