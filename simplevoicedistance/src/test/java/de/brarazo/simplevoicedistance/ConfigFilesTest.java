/*
 * Writes partial client and server TOML files before startup. It then checks that their values are
 * loaded, that an out-of-range client value is corrected in the file, and that a client value set
 * afterwards is saved.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.renderer.VoiceRangeRenderer.Style;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigFilesTest extends GameFixture {
    @BeforeAll
    static void play() throws IOException {
        // The files are written before startAndJoin so that the first load reads them; 99 is above
        // the bound of 48 asserted below.
        write(CLIENT_TOML, "[voice_hud]\nvisualStyle = \"DOME\"\nvolumeTargetRange = 99\n");
        write(SERVER_TOML, "[voice_distance.normal]\ndistance = 20.0\n[general]\ncooldownSeconds = 3\n");
        startAndJoin();
    }

    @Test
    void bothConfigsAreReadBackAndSavedToTheirFiles() throws IOException {
        assertEquals(Style.DOME, ClientConfig.CLIENT.visualStyle.get());
        // Out of range: the nearest bound, written back.
        assertEquals(48, ClientConfig.CLIENT.volumeTargetRange.get());
        assertTrue(Files.readString(CLIENT_TOML).contains("volumeTargetRange = 48"));
        // The normal distance of 20.0 from the server file is what the HUD shows for the starting
        // mode.
        assertEquals("20m", hudText());
        assertTrue(Files.readString(SERVER_TOML).contains("cooldownSeconds = 3"));

        // The hand-written client file had no hudOffsetX key, yet after save it holds hudOffsetX =
        // 12, so saving writes keys beyond those the file started with.
        ClientConfig.set(ClientConfig.CLIENT.hudOffsetX, 12);
        ClientConfig.save();
        assertTrue(Files.readString(CLIENT_TOML).contains("hudOffsetX = 12"));
    }
}
