/*
 * Runs a short scripted session of the Fabric 1.20.1 build and prints what it sees. It prints the
 * chat lines, the HUD text before and after the cycle key, Steve's mode as the server stores it,
 * and whether an entity voice packet is heard in each direction.
 */
package de.brarazo.simplevoicedistancefabric1_20_1.example;

import de.brarazo.simplevoicedistancefabric1_20_1.voicemanager.VoiceDistanceData;
import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;
import standin.fabric1201.FabricGame;
import standin.voicechat.VoiceChat;

/**
 * Starts the Fabric 1.20.1 variant in the stand-in host: Steve (the local client) and Alex join 20
 * blocks apart, Steve presses the cycle key, and one voice packet goes each way.
 */
public final class StartExample {
    public static void main(String[] args) {
        MinecraftServer server = FabricGame.start(Path.of("target", "run"));
        class_310 client = class_310.method_1551();
        // The client connects before Alex joins, so the chat printed next holds what Steve's own
        // join produced.
        client.connect(server, "Steve", 0, 64, 0);
        class_3222 alex = server.join(new class_3222("Alex", 20, 64, 0));
        client.field_1724.messages.forEach(message -> System.out.println("Chat: " + message.getString()));

        System.out.println("HUD before: " + hudText(client.render()));
        class_304.click(GLFW.GLFW_KEY_T);
        client.tick();
        System.out.println("HUD after T: " + hudText(client.render()));

        // Steve's UUID is taken from the server's player object, the same key that
        // VoiceDistanceData uses to look up modes.
        UUID steve = client.networkHandler.getServerPlayer().method_5667();
        System.out.println("Server mode of Steve: " + VoiceDistanceData.getMode(steve));
        // After T, Steve is in CALL (30 m) and Alex in NORMAL (15 m), so 20 blocks lies inside
        // Steve's range only.
        System.out.println("Steve -> Alex: " + heard(steve, alex.method_5667()));
        System.out.println("Alex -> Steve: " + heard(alex.method_5667(), steve));
    }

    private static String hudText(class_332 frame) {
        // Uses the first text item drawn in the frame as the HUD text, or (nothing) when no text
        // was drawn.
        return frame.drawn.stream().filter(drawn -> drawn.kind().equals("text")).map(class_332.Drawn::what).findFirst().orElse("(nothing)");
    }

    private static String heard(UUID from, UUID to) {
        // Sends an entity sound packet, one of the event types to which the range check applies.
        return VoiceChat.server().sendSound(from, to, EntitySoundPacketEvent.class) ? "heard" : "cut off";
    }
}
