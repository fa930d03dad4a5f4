// Stand-in for Minecraft 1.21.11 Minecraft: the one local client. connect() joins the local player
// to a server, tick() ends a client tick, render() draws one HUD frame.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    /** The HUD layers, which the loader offers to AddGuiOverlayLayersEvent. */
    public final ForgeLayeredDraw layers = new ForgeLayeredDraw();
    private final Window window = new Window();
    private ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /**
     * The game has no such call; here it joins the server, then sets the player, level and
     * connection before LoggingIn fires.
     */
    public LocalPlayer connect(MinecraftServer server, String name, double x, double y, double z) {
        ServerPlayer serverPlayer = server.join(new ServerPlayer(name, x, y, z));
        player = new LocalPlayer(x, y, z);
        level = new ClientLevel();
        connection = new ClientPacketListener(server, serverPlayer);
        ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        return player;
    }

    /**
     * Only Forge's end-of-tick event is posted; the game's tick also advances the world, input and
     * screens.
     */
    public void tick() {
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
    }

    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        layers.render(graphics, DeltaTracker.ZERO);
        return graphics;
    }
}
