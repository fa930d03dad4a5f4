/*
 * Checks how both JSON config files are loaded. Out-of-range values are clamped, nulls are
 * replaced by defaults, missing keys are filled in, and the result is written back before the test
 * reads it. The client then runs on the stored server values. A file that does not parse is
 * replaced with the defaults on the next load calls.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import de.brarazo.simplevoicedistancefabric.config.ClientConfig;
import de.brarazo.simplevoicedistancefabric.config.ServerConfig;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ConfigTest extends GameFixture {
    @Test
    void configFilesAreReadSanitizedAndWrittenBackWithMissingDefaults() throws IOException {
        // Expected results: normalDistance 100 becomes 48, whisper 0 becomes 1, fadeStart 150
        // becomes 100, cooldown 99 becomes 60, a null style becomes WALL, callEnabled false is
        // kept, and the missing shoutDistance is added as 48.
        writeConfig("simplevoicedistance-server.json",
                "{\"normalDistance\": 100, \"whisperDistance\": 0, \"fadeStartPercent\": 150, \"cooldownSeconds\": 99, \"visualStyle\": null, \"callEnabled\": false}");
        // Expected results: brightness 500 becomes 200, volumeTargetRange 1 becomes 3, seconds 0
        // becomes 1, a null theme becomes DEFAULT, color -7 becomes -1, and the missing hudOffsetX
        // is added as -50.
        writeConfig("simplevoicedistance-client.json",
                "{\"visualBrightness\": 500, \"volumeTargetRange\": 1, \"visualSeconds\": 0, \"uiTheme\": null, \"visualColor\": -7}");
        startAndJoin();

        JsonObject server = readConfig("simplevoicedistance-server.json");
        assertEquals(48.0, server.get("normalDistance").getAsDouble());
        assertEquals(1.0, server.get("whisperDistance").getAsDouble());
        assertEquals(100.0, server.get("fadeStartPercent").getAsDouble());
        assertEquals(60, server.get("cooldownSeconds").getAsInt());
        assertEquals("WALL", server.get("visualStyle").getAsString());
        assertEquals(false, server.get("callEnabled").getAsBoolean());
        assertEquals(48.0, server.get("shoutDistance").getAsDouble());
        // The client uses the stored values.
        assertEquals("48m", hudText());

        JsonObject clientFile = readConfig("simplevoicedistance-client.json");
        assertEquals(200, clientFile.get("visualBrightness").getAsInt());
        assertEquals(3, clientFile.get("volumeTargetRange").getAsInt());
        assertEquals(1, clientFile.get("visualSeconds").getAsInt());
        assertEquals("DEFAULT", clientFile.get("uiTheme").getAsString());
        assertEquals(-1, clientFile.get("visualColor").getAsInt());
        assertEquals(-50, clientFile.get("hudOffsetX").getAsInt());

        // A file broken by a hand edit (a missing comma) is read as the defaults and written back.
        writeConfig("simplevoicedistance-server.json", "{\"normalDistance\": 20 \"callEnabled\": false}");
        writeConfig("simplevoicedistance-client.json", "{\"visualSeconds\": 5 \"uiTheme\": \"WOLF\"}");
        // Calling load directly reads the broken files again; normalDistance 20 and theme WOLF are
        // not taken, so 15 and DEFAULT are written.
        ServerConfig.load();
        ClientConfig.load();
        assertEquals(15.0, readConfig("simplevoicedistance-server.json").get("normalDistance").getAsDouble());
        assertEquals("DEFAULT", readConfig("simplevoicedistance-client.json").get("uiTheme").getAsString());
    }
}
