/*
 * Checks server settings edited by an operator. Edits made on the settings screen by a player at
 * permission level 2 are clamped, stored in ServerConfig, written to the server TOML and broadcast
 * to Alex as a ServerSettingsPacket. A player at level 0 changes nothing. Both tests share one
 * game started once for the class, so one may see the config the other left behind.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.config.ServerConfig;
import de.brarazo.simplevoicedistance.network.ServerSettingsPacket;
import de.brarazo.simplevoicedistance.screen.VoiceSettingsScreen;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AdminSettingsTest extends GameFixture {
    private static final ServerConfig.ConfigValues SERVER = ServerConfig.SERVER;

    @BeforeAll
    static void play() {
        startAndJoin();
    }

    /**
     * Decodes the newest packet Alex received through the simplevoicedistance:network channel; the
     * cast throws if that packet is of another type.
     */
    private static ServerSettingsPacket lastSentToAlex() {
        byte[] data = alex.received.get(alex.received.size() - 1).data();
        return (ServerSettingsPacket) NetworkRegistry.channels().get(new ResourceLocation("simplevoicedistance", "network")).decode(data);
    }

    @Test
    void anOperatorsSaveIsClampedStoredSavedAndSentToEveryone() throws IOException {
        steve.permissionLevel = 2;
        press(GLFW.GLFW_KEY_J);
        click("Admin");
        click("Whisper");
        // Clicking the far end of the slider that starts at 1 s sets the cooldown to its top
        // value, which the asserts below expect to be 60.
        slide(widget("Cooldown 1 s"), 1.0);
        click("Force style");
        click("Save");
        assertInstanceOf(VoiceSettingsScreen.class, client.f_91080_);
        assertFalse(SERVER.whisperEnabled.get());
        assertEquals(60, SERVER.cooldownSeconds.get());
        assertTrue(SERVER.forceVisualStyle.get());
        assertTrue(Files.readString(SERVER_TOML).contains("cooldownSeconds = 60"));
        ServerSettingsPacket sent = lastSentToAlex();
        assertFalse(sent.enabled[0]);
        assertEquals(60, sent.cooldownSeconds);

        // Builds a packet from the current config with values out of range and sends it past the
        // screen, so the clamping seen here is done by the server. Call distance 100 is stored and
        // rebroadcast as 48, and a fade start of -5 as 0.
        ServerSettingsPacket raw = ServerSettingsPacket.fromConfig();
        raw.distance[2] = 100;
        raw.fadeStartPercent = -5;
        Simplevoicedistance.CHANNEL.sendToServer(raw);
        assertEquals(48.0, SERVER.callDistance.get());
        assertEquals(0.0, SERVER.fadeStartPercent.get());
        assertEquals(48.0, lastSentToAlex().distance[2]);
    }

    @Test
    void aPlayerWithoutPermissionChangesNothing() {
        // The packet count is taken before sending so that any broadcast to Alex would show as a
        // larger count.
        steve.permissionLevel = 0;
        int packets = alex.received.size();
        ServerSettingsPacket raw = ServerSettingsPacket.fromConfig();
        raw.cooldownSeconds = 5;
        Simplevoicedistance.CHANNEL.sendToServer(raw);
        // Checks only that the cooldown is not 5, because its earlier value depends on whether the
        // other test ran first.
        assertTrue(SERVER.cooldownSeconds.get() != 5);
        assertEquals(packets, alex.received.size());
    }
}
