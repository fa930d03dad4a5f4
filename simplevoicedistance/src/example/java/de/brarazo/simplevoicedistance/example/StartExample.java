/*
 * Runs one scripted session of the mod without a test framework. It starts a server under
 * target/run, connects the local client as Steve at the origin and joins Alex 20 blocks east. It
 * then prints the chat lines, the HUD text before and after a T press, Steve's server-side mode,
 * and whether a voice packet gets through in each direction.
 */
package de.brarazo.simplevoicedistance.example;

import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceData;
import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.lwjgl.glfw.GLFW;
import standin.forge1201.ForgeGame;
import standin.voicechat.VoiceChat;

/**
 * Starts the Forge 1.20.1 variant in the stand-in host: Steve (the local client) and Alex join 20
 * blocks apart, Steve presses the cycle key, and one voice packet goes each way.
 */
public final class StartExample {
    public static void main(String[] args) {
        MinecraftServer server = ForgeGame.start(Path.of("target", "run"));
        Minecraft client = Minecraft.m_91087_();
        ServerPlayer steve = client.connect(server, "Steve", 0, 64, 0);
        ServerPlayer alex = server.join(new ServerPlayer("Alex", 20, 64, 0));
        client.f_91074_.messages.forEach(message -> System.out.println("Chat: " + message.getString()));

        System.out.println("HUD before: " + hudText(client.render()));
        // The press stays pending until the next tick, so the tick must run before the second HUD
        // read for the new mode to show.
        client.press(GLFW.GLFW_KEY_T);
        client.tick();
        System.out.println("HUD after T: " + hudText(client.render()));

        System.out.println("Server mode of Steve: " + VoiceDistanceData.getMode(steve.m_20148_()));
        System.out.println("Steve -> Alex: " + heard(steve.m_20148_(), alex.m_20148_()));
        System.out.println("Alex -> Steve: " + heard(alex.m_20148_(), steve.m_20148_()));
    }

    private static String hudText(GuiGraphics frame) {
        // Takes only the first draw call of kind "text" in the frame and prints (nothing) when the
        // frame drew no text, for example while the HUD is hidden.
        return frame.drawn.stream().filter(drawn -> drawn.kind().equals("text")).map(GuiGraphics.Drawn::what).findFirst().orElse("(nothing)");
    }

    private static String heard(UUID from, UUID to) {
        // Asks the voice chat server whether a packet from one player reaches the other as an
        // EntitySoundPacketEvent; a refused packet prints as cut off.
        return VoiceChat.server().sendSound(from, to, EntitySoundPacketEvent.class) ? "heard" : "cut off";
    }
}
