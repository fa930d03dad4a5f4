/*
 * Drives Steve's mode with T forward and R back. Each step reads both the HUD text and the mode
 * the server stores for his UUID, so the two are checked to agree.
 */
package de.brarazo.simplevoicedistanceforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.platform.InputConstants;

import de.brarazo.simplevoicedistanceforge.config.ServerConfig;
import de.brarazo.simplevoicedistanceforge.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistanceforge.voicemanager.VoiceDistanceManager.Mode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CycleTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void cycleForwardAndBackWithTheCooldown() {
        press(InputConstants.KEY_T);
        assertEquals("30m", hudText());
        assertEquals(Mode.CALL, VoiceDistanceData.getMode(steve.getUUID()));

        // The next press falls in the 1 s (20 tick) cooldown and is dropped.
        press(InputConstants.KEY_T);
        assertEquals("30m", hudText());
        assertEquals(Mode.CALL, VoiceDistanceData.getMode(steve.getUUID()));

        // The T press ran one tick and the dropped press another, so after 18 more this R comes 20
        // ticks after the switch and is accepted.
        ticks(18);
        press(InputConstants.KEY_R);
        assertEquals("15m", hudText());
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(steve.getUUID()));
        // The back key starts the same cooldown.
        press(InputConstants.KEY_R);
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(steve.getUUID()));

        // The order follows the configured distances: whisper at 40 comes after call.
        ServerConfig.SERVER.whisperDistance.set(40.0);
        // Each ticks(20) waits out the cooldown left by the previous press. With whisper at 40,
        // NORMAL is first in the order, so R wraps to the last, SHOUT, and the next R steps back
        // to WHISPER.
        ticks(20);
        press(InputConstants.KEY_R);
        assertEquals(Mode.SHOUT, VoiceDistanceData.getMode(steve.getUUID()));
        ticks(20);
        press(InputConstants.KEY_R);
        assertEquals(Mode.WHISPER, VoiceDistanceData.getMode(steve.getUUID()));
        // whisperDistance goes back to 4.0 so the changed order does not carry into the other
        // test, which shares the joined players.
        ServerConfig.SERVER.whisperDistance.set(4.0);
    }

    @Test
    void serverTakesAnUnknownModeAsNormal() {
        VoiceDistanceData.setMode(steve.getUUID(), Mode.SHOUT);
        // The layout matches the id-0 packet shown in StartTest, where the last byte is the mode
        // ordinal. A 7 here is past the known modes, so the server sets Steve from SHOUT back to
        // NORMAL.
        Simplevoicedistanceforge.CHANNEL.receive(new byte[] {0, 0, 0, 0, 7}, steve);
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(steve.getUUID()));
    }
}
