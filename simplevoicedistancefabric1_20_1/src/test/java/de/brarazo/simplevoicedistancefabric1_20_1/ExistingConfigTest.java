/*
 * Starts once with hand-edited server and client config files and checks how loading treats them.
 * Out-of-range server values are clamped, missing keys and comment keys are added, and the result
 * is written back. A file with a JSON syntax error is read as the defaults.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import de.brarazo.simplevoicedistancefabric1_20_1.config.ClientConfig;
import de.brarazo.simplevoicedistancefabric1_20_1.config.ServerConfig;

import java.io.IOException;

import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExistingConfigTest extends GameFixture {
    @BeforeAll
    static void startWithEditedFiles() throws IOException {
        writeConfig("simplevoicedistance-server.json",
                "{\"whisperDistance\": 0.5, \"normalDistance\": 100, \"callDistance\": 30, \"cooldownSeconds\": 90}");
        writeConfig("simplevoicedistance-client.json", "{\"hudOffsetX\": 7, \"hudOffsetY\": 0}");
        startAndJoin();
    }

    @Test
    void serverConfigIsClampedAndWrittenBack() throws IOException {
        JsonObject server = readConfig("simplevoicedistance-server.json");
        // The edited values are clamped: whisper 0.5 rises to 1.0, normal 100 falls to 48 and
        // cooldown 90 falls to 60, while call 30 stays.
        assertEquals(1.0, server.get("whisperDistance").getAsDouble());
        assertEquals(48.0, server.get("normalDistance").getAsDouble());
        assertEquals(30.0, server.get("callDistance").getAsDouble());
        assertEquals(60, server.get("cooldownSeconds").getAsInt());
        // Keys the file lacked are added with their defaults.
        assertEquals(48.0, server.get("shoutDistance").getAsDouble());
        assertTrue(server.has("_comment_cooldownSeconds"));
        // The player starts in NORMAL, so the HUD shows the clamped 48 and not the 100 from the
        // file.
        assertEquals("48m", hudText());

        // A file broken by a hand edit (a missing comma) is read as the defaults and written back.
        writeConfig("simplevoicedistance-server.json", "{\"normalDistance\": 20 \"callDistance\": 40}");
        ServerConfig.load();
        // Normal returns to its default 15 and not the 20 in the broken file, so nothing of that
        // file is kept.
        assertEquals(15.0, readConfig("simplevoicedistance-server.json").get("normalDistance").getAsDouble());
    }

    @Test
    void clientConfigIsReadBackAndCompleted() throws IOException {
        class_332.Drawn icon = client.render().drawn.get(0);
        // The expected x of 106 is written as 149 - 50 + 7, with 7 being the offset read from the
        // file.
        assertEquals(149 - 50 + 7, icon.x());
        assertEquals(250, icon.y());
        // showWelcomeMessage was absent from the file and has been added with the value true.
        assertTrue(readConfig("simplevoicedistance-client.json").get("showWelcomeMessage").getAsBoolean());

        writeConfig("simplevoicedistance-client.json", "{\"hudOffsetX\": 7 \"hudOffsetY\": 0}");
        ClientConfig.load();
        // The broken file falls back to the default hudOffsetX of -50.
        assertEquals(-50, readConfig("simplevoicedistance-client.json").get("hudOffsetX").getAsInt());
    }
}
