/*
 * Runs one scripted session on the NeoForge host and prints each stage. Steve connects at the
 * origin and Alex joins 20 blocks east, and the chat lines are printed. The HUD text is read
 * before and after a T press, then Steve's stored mode is printed. Last comes whether an entity
 * voice packet gets through in each direction.
 */
package de.brarazo.simplevoicedistanceneoforge.example;

import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceData;
import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.lwjgl.glfw.GLFW;
import standin.neoforge.NeoForgeGame;
import standin.voicechat.VoiceChat;

/**
 * Starts the NeoForge variant in the stand-in host: Steve (the local client) and Alex join 20
 * blocks apart, Steve presses the cycle key, and one voice packet goes each way.
 */
public final class StartExample {
    public static void main(String[] args) {
        MinecraftServer server = NeoForgeGame.start(Path.of("target", "run"));
        Minecraft client = Minecraft.getInstance();
        client.connect(server, "Steve", 0, 64, 0);
        ServerPlayer alex = server.join(new ServerPlayer("Alex", 20, 64, 0));
        // The lines printed here are those in client.chat after both players have joined.
        client.chat.forEach(line -> System.out.println("Chat: " + line.getString()));

        System.out.println("HUD before: " + hudText(client.render()));
        // The key press is followed by one client tick, and only then is the HUD drawn again.
        client.press(GLFW.GLFW_KEY_T);
        client.tick();
        System.out.println("HUD after T: " + hudText(client.render()));

        // Steve's UUID comes from client.player, and the server-side mode lookup uses the same
        // UUID.
        UUID steve = client.player.getUUID();
        System.out.println("Server mode of Steve: " + VoiceDistanceData.getMode(steve));
        System.out.println("Steve -> Alex: " + heard(steve, alex.getUUID()));
        System.out.println("Alex -> Steve: " + heard(alex.getUUID(), steve));
    }

    /**
     * Falls back to (nothing) when the frame holds no text entry, so the printout always has a
     * value.
     */
    private static String hudText(GuiGraphics frame) {
        return frame.drawn.stream().filter(drawn -> drawn.kind().equals("text")).map(GuiGraphics.Drawn::what).findFirst().orElse("(nothing)");
    }

    private static String heard(UUID from, UUID to) {
        return VoiceChat.server().sendSound(from, to, EntitySoundPacketEvent.class) ? "heard" : "cut off";
    }
}
