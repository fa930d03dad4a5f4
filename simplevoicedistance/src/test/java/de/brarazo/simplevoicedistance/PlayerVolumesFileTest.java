/*
 * Checks that per-player volumes in player_volumes.properties are loaded at startup and applied to
 * incoming voice, and that a change made by scrolling is written back to the file.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

class PlayerVolumesFileTest extends GameFixture {
    static final Path FILE = GAME_DIR.resolve("config/simplevoicedistance/player_volumes.properties");
    /**
     * Built from the same name bytes as the id Alex gets when he joins, so that the line in the
     * file matches him.
     */
    static final UUID ALEX = UUID.nameUUIDFromBytes("Alex".getBytes());

    @BeforeAll
    static void play() throws IOException {
        write(FILE, ALEX + "=50\n");
        startAndJoin();
        alex.x = 0;
        alex.z = 5;
    }

    @Test
    void volumesAreReadBackAndAChangeIsWritten() throws IOException {
        // Alex's stored 50 % plays back at a volume factor of 0.5.
        assertEquals(0.5f, VoiceChat.client().play(ALEX, new Pos(0, 64, 5)), 1e-4);
        client.rightMouseDown = true;
        // With the right button held and Alex straight ahead, one scroll down lowers 50 to 40, and
        // the change reaches the file without a screen being closed.
        client.scroll(-1, 0, 0);
        assertTrue(Files.readString(FILE).contains(ALEX + "=40"));
    }
}
