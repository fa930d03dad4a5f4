// Stand-in for Minecraft 26.1's client: the one local client. connect() joins the local player to
// a server, tick() runs one client tick, render() one frame (level gizmos, HUD, open screen).
package net.minecraft.client;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    /** One rendered frame: the GUI draw calls and the world gizmos. */
    public record Frame(GuiGraphicsExtractor gui, List<Gizmos.Gizmo> gizmos) {
    }

    /**
     * The one client is built when this class loads; in Minecraft the running game sets its
     * instance in its constructor.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final Font font = new Font();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final ResourceManager resourceManager = new ResourceManager();
    private final SoundManager soundManager = new SoundManager();
    private ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Joins the server as the local player; returns that player's server side. */
    public ServerPlayer connect(MinecraftServer server, String name, double x, double y, double z) {
        player = new LocalPlayer(name, x, y, z);
        level = new ClientLevel();
        level.players().add(player);
        ServerPlayer serverPlayer = new ServerPlayer(name, x, y, z);
        connection = new ClientPacketListener(server, serverPlayer);
        server.getPlayerList().getPlayers().forEach(connection::addPlayer);
        server.join(serverPlayer);
        return serverPlayer;
    }

    /**
     * Leaves the server: the connection closes (nothing more arrives), the server sees the player
     * leave, then the client's DISCONNECT fires.
     */
    public void disconnect() {
        ClientPacketListener old = connection;
        connection = null;
        old.server().leave(old.serverPlayer());
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(old, this);
        player = null;
        level = null;
    }

    public void tick() {
        if (player != null) {
            player.tickCount++;
            // Position and spectator flag are copied to the server player each tick without
            // packets; in Minecraft the client sends movement packets and the server owns game
            // mode.
            ServerPlayer self = connection.serverPlayer();
            self.x = player.x;
            self.y = player.y;
            self.z = player.z;
            self.spectator = player.spectator;
            level.players().forEach(p -> {
                if (p instanceof RemotePlayer remote) remote.sync();
            });
        }
        if (gui.screen() != null) gui.screen().tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public Frame render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(gui.width, gui.height);
        List<Gizmos.Gizmo> gizmos = level == null ? List.of()
                : Gizmos.collect(() -> LevelRenderEvents.BEFORE_GIZMOS.invoker().beforeGizmos(new LevelRenderContext()));
        if (level != null) HudElementRegistry.extract(graphics, deltaTracker);
        if (gui.screen() != null) {
            gui.screen().extractBackground(graphics, 0, 0, 0);
            gui.screen().extractRenderState(graphics, 0, 0, 0);
        }
        return new Frame(graphics, gizmos);
    }
}
