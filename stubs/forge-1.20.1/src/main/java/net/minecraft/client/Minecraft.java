// Stand-in for Minecraft 1.20.1 Minecraft: the one local client. connect/disconnect/respawn join
// and leave a server, tick() runs a client tick, press/type are the keyboard, scroll the mouse
// wheel, render() draws one HUD frame with the open screen, renderLevel() the level stages.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final Window window = new Window();
    public final SoundManager sounds = new SoundManager();
    public final TextureManager textures = new TextureManager();
    private final ResourceManager resources = new ResourceManager();
    private final RenderBuffers buffers = new RenderBuffers();
    private ClientPacketListener connection;
    public boolean rightMouseDown;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public float m_91296_() {
        return 0.0F;
    }

    public Window m_91268_() {
        return window;
    }

    public ResourceManager m_91098_() {
        return resources;
    }

    public TextureManager m_91097_() {
        return textures;
    }

    public SoundManager m_91106_() {
        return sounds;
    }

    public RenderBuffers m_91269_() {
        return buffers;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** The old screen is told it is removed, the new one is laid out for the window. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }

    /** The local player logs in; the server's login event comes after the client's. */
    public ServerPlayer connect(MinecraftServer server, String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(name, x, y, z);
        connection = new ClientPacketListener(server, player);
        f_91074_ = new LocalPlayer(player);
        f_91073_ = new ClientLevel(server);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        server.join(player);
        return player;
    }

    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        ClientPacketListener old = connection;
        connection = null;
        f_91074_ = null;
        f_91073_ = null;
        old.server().leave(old.player());
    }

    /** The server gives the client a new local player. */
    public void respawn() {
        f_91074_ = new LocalPlayer(connection.player());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone());
    }

    public void tick() {
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) f_91074_.f_19797_++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press: to the open screen, or else to the key mappings. */
    public void press(int keyCode) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(keyCode, 0, 0);
        } else {
            KeyMapping.click(keyCode);
        }
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (f_91080_ != null) f_91080_.charTyped(c, 0);
        }
    }

    /** The mouse wheel: the Forge event first, then the open screen unless a listener cancelled it. */
    public boolean scroll(double delta, double mouseX, double mouseY) {
        boolean cancelled = MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta, rightMouseDown));
        if (!cancelled && f_91080_ != null) f_91080_.m_6050_(mouseX, mouseY, delta);
        return cancelled;
    }

    public void receiveChat(UUID sender, Component message) {
        ClientChatReceivedEvent event = new ClientChatReceivedEvent(message, sender);
        if (!MinecraftForge.EVENT_BUS.post(event)) f_91074_.messages.add(event.getMessage());
    }

    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91074_ != null) {
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay.type(), graphics));
            }
        }
        if (f_91080_ != null) f_91080_.m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }

    /** Renders the level once: the camera at the player's eyes, each stage with a fresh pose stack. */
    public MultiBufferSource.BufferSource renderLevel(float partialTick) {
        MultiBufferSource.BufferSource source = buffers.newFrame();
        if (f_91074_ == null) return source;
        Camera camera = new Camera(f_91074_.m_20299_(partialTick));
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ORDER) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, partialTick, camera, new PoseStack()));
        }
        return source;
    }
}
