/*
 * Runs one scripted session outside the test runner and prints what happens. The game starts under
 * target/run, Steve joins as the local client at the origin and Alex joins 20 blocks east, and the
 * chat lines are printed. The HUD text is printed before and after a press of T followed by one
 * client tick. Steve's mode on the server is printed last, along with whether an entity sound gets
 * through in each direction.
 */
package de.brarazo.simplevoicedistancefabric.example;

import de.brarazo.simplevoicedistancefabric.voicemanager.VoiceDistanceData;
import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.fabric261.FabricGame;
import standin.voicechat.VoiceChat;

/**
 * Starts the Fabric 26.1 variant in the stand-in host: Steve (the local client) and Alex join 20
 * blocks apart, Steve presses the cycle key (T), and one voice packet goes each way.
 */
public final class StartExample {
    /**
     * The same code the tests' fixture uses for T.
     */
    private static final int KEY_T = 23;

    public static void main(String[] args) {
        MinecraftServer server = FabricGame.start(Path.of("target", "run"));
        Minecraft client = Minecraft.getInstance();
        ServerPlayer steve = client.connect(server, "Steve", 0, 64, 0);
        ServerPlayer alex = server.join(new ServerPlayer("Alex", 20, 64, 0));
        client.gui.hud.getChat().lines.forEach(line -> System.out.println("Chat: " + line.getString()));

        System.out.println("HUD before: " + hudText(client.render().gui()));
        KeyMapping.click(KEY_T);
        // Click and then tick is the same sequence the tests' press uses before the HUD is read
        // again.
        client.tick();
        System.out.println("HUD after T: " + hudText(client.render().gui()));

        System.out.println("Server mode of Steve: " + VoiceDistanceData.getMode(steve.getUUID()));
        System.out.println("Steve -> Alex: " + heard(steve.getUUID(), alex.getUUID()));
        System.out.println("Alex -> Steve: " + heard(alex.getUUID(), steve.getUUID()));
    }

    private static String hudText(GuiGraphicsExtractor frame) {
        // Returns the first text drawn in the frame, or "(nothing)" if the frame draws no text.
        return frame.drawn.stream().filter(drawn -> drawn.kind().equals("text")).map(GuiGraphicsExtractor.Drawn::what).findFirst().orElse("(nothing)");
    }

    private static String heard(UUID from, UUID to) {
        // Turns the server's yes or no for one entity sound into a printable label.
        return VoiceChat.server().sendSound(from, to, EntitySoundPacketEvent.class) ? "heard" : "cut off";
    }
}
