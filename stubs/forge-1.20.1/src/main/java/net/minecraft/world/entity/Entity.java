// Stand-in for Minecraft 1.20.1 Entity: a named body with a position, a view direction and a
// permission level. The stand-in world has no blocks.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final String name;
    private final UUID uuid;
    public double x;
    public double y;
    public double z;
    /** Degrees, as in the game: yaw 0 looks to +z, pitch 90 looks down. */
    public float yaw;
    public float pitch;
    public boolean spectator;
    public int permissionLevel;
    public int f_19797_;

    public Entity(String name, double x, double y, double z) {
        this.name = name;
        // The same name gives the same id here, while the game's entities get random ids.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public boolean m_5833_() {
        return spectator;
    }

    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    public Vec3 m_20318_(float partialTick) {
        // partialTick is ignored, so there is no interpolation between ticks as in the game.
        return new Vec3(m_20185_(), m_20186_(), m_20189_());
    }

    public Vec3 m_20299_(float partialTick) {
        // Every entity gets an eye height of 1.62 here, whatever its type or pose.
        return new Vec3(m_20185_(), m_20186_() + 1.62, m_20189_());
    }

    public Vec3 m_20252_(float partialTick) {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new Vec3(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /** Nothing blocks the view: the pick misses at the full range. */
    public HitResult m_19907_(double range, float partialTick, boolean fluids) {
        return new HitResult(HitResult.Type.MISS, m_20299_(partialTick).m_82549_(m_20252_(partialTick).m_82490_(range)));
    }

    public AABB m_20191_() {
        return new AABB(m_20185_() - 0.3, m_20186_(), m_20189_() - 0.3, m_20185_() + 0.3, m_20186_() + 1.8, m_20189_() + 0.3);
    }

    public float m_20270_(Entity other) {
        double dx = m_20185_() - other.m_20185_();
        double dy = m_20186_() - other.m_20186_();
        double dz = m_20189_() - other.m_20189_();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
