/*
 * Checks that a server config file written by an admin is loaded into the synced settings, and
 * that a reload pushes the new values to players who have already joined. Also checks that a
 * setting changed on the screen is written to the client TOML. The file is written before start so
 * that the first load sees it.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceneoforge.network.SyncSettingsPacket;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.ServerSyncedSettings;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;
import standin.neoforge.NeoForgeGame;

/**
 * Tests run in name order, so the loading test runs before the screen test; both use the same
 * game, started once.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ConfigTest extends GameFixture {
    @BeforeAll
    static void play() throws Exception {
        // An admin's server config: normal at 20.
        write(SERVER_TOML, "[voice_distance.normal]\ndistance = 20.0\n");
        start();
    }

    @Test
    void loadingTheServerConfigFillsTheSyncedSettingsAndAReloadReachesEveryPlayer() throws Exception {
        assertEquals(20.0f, ServerSyncedSettings.getNormalDistance());

        join();
        // Alex joins after Steve so that the last packet he receives after the reload can be
        // checked below.
        alex = server.join(new ServerPlayer("Alex", 20, 64, 0));
        assertEquals("20m", hudText());
        // Raising the distance to 25 and reloading must reach both the HUD and Alex's last packet
        // without anyone rejoining.
        write(SERVER_TOML, read(SERVER_TOML).replace("distance = 20.0", "distance = 25.0"));
        NeoForgeGame.reloadServerConfigs();
        assertEquals("25m", hudText());
        assertEquals(25.0f, ((SyncSettingsPacket) alex.received.get(alex.received.size() - 1)).normalDistance());
    }

    @Test
    void screenChangesAreSavedToClientToml() throws Exception {
        // The default statusIcons = true is present before the screen opens; J opens the settings
        // screen and Escape closes it, which saves the file.
        assertTrue(read(CLIENT_TOML).contains("statusIcons = true"));
        press(GLFW.GLFW_KEY_J);
        client.screen.click("Status icons");
        client.press(GLFW.GLFW_KEY_ESCAPE);
        assertTrue(read(CLIENT_TOML).contains("statusIcons = false"));
    }
}
