/*
 * Checks what the mod sets up at startup: the simplevoicedistance:network channel with protocol
 * version 2 and its packet types, both config files and the K key mapping. A T press and a config
 * reload each send Alex one packet, so that the id byte of each packet can be checked.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.network.ChangeModePacket;
import de.brarazo.simplevoicedistance.network.PlayerModePacket;
import de.brarazo.simplevoicedistance.network.ServerSettingsPacket;

import java.nio.file.Files;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.forge1201.ForgeGame;

class StartTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void theModRegistersChannelPacketsConfigsAndHandlers() {
        SimpleChannel channel = NetworkRegistry.channels().get(new ResourceLocation("simplevoicedistance", "network"));
        assertEquals("2", channel.version());
        // Only version 2 is accepted on either side, so a peer on version 1 or 3 is refused.
        assertTrue(channel.serverAccepts("2") && channel.clientAccepts("2"));
        assertFalse(channel.serverAccepts("1") || channel.clientAccepts("3"));
        // A buffer whose first byte is id 0 decodes as a ChangeModePacket.
        assertInstanceOf(ChangeModePacket.class, channel.decode(new byte[] {0, 0, 0, 0, 2}));

        // The T press sends Alex a mode packet first and the reload sends a settings packet
        // second, which fixes the order checked below.
        press(GLFW.GLFW_KEY_T);
        ForgeGame.reloadServerConfig();
        // The first byte is the id: PlayerModePacket 2, ServerSettingsPacket 1.
        assertEquals(2, alex.received.get(0).data()[0]);
        assertInstanceOf(PlayerModePacket.class, channel.decode(alex.received.get(0).data()));
        assertEquals(1, alex.received.get(1).data()[0]);
        assertInstanceOf(ServerSettingsPacket.class, channel.decode(alex.received.get(1).data()));

        // GAME_DIR is per process and nothing was written to it beforehand, so both files were
        // created by startup.
        assertTrue(Files.exists(CLIENT_TOML) && Files.exists(SERVER_TOML));
        // K is bound to the toggle_hud mapping without any setup in the test.
        assertEquals("key.simplevoicedistance.toggle_hud", KeyMapping.byKey(GLFW.GLFW_KEY_K).getName());
    }
}
