// Stand-in for Minecraft 1.20.1 ClientLevel: the client's copies of the server's players, and the
// particles added.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;

public class ClientLevel {
    public record Particle(ParticleOptions type, double x, double y, double z) {
    }

    public final List<Particle> particles = new ArrayList<>();
    private final MinecraftServer server;
    private final Map<UUID, AbstractClientPlayer> copies = new HashMap<>();

    public ClientLevel(MinecraftServer server) {
        this.server = server;
    }

    public List<AbstractClientPlayer> m_6907_() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        return server.players.stream().map(p -> local != null && p == local.source ? local
                : copies.computeIfAbsent(p.m_20148_(), id -> new AbstractClientPlayer(p))).toList();
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // The velocity is dropped in this stub; Minecraft's ClientLevel passes it on to the
        // particle engine.
        particles.add(new Particle(type, x, y, z));
    }
}
