/*
 * Checks mode cycling: T steps forward and R steps back. Each accepted press starts a cooldown
 * taken from the server config (2 s here), and a press during it is ignored. SHOUT is switched off
 * in the written config, so cycling skips it, and the server drops a request for it without
 * sending anything to Alex.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistancefabric.network.ChangeModePayload;
import de.brarazo.simplevoicedistancefabric.network.PlayerModePayload;
import de.brarazo.simplevoicedistancefabric.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistancefabric.voicemanager.VoiceDistanceManager.Mode;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class CycleTest extends GameFixture {
    @Test
    void cycleForwardAndBackWithTheSyncedCooldownSkippingDisabledModes() throws IOException {
        writeConfig("simplevoicedistance-server.json", "{\"cooldownSeconds\": 2, \"shoutEnabled\": false}");
        startAndJoin();

        // The first T goes from NORMAL to CALL; the server records it and sends Alex Steve's new
        // mode.
        press(T);
        assertEquals("30m", hudText());
        assertEquals(Mode.CALL, VoiceDistanceData.getMode(steve.getUUID()));
        assertEquals(new PlayerModePayload(steve.getUUID(), Mode.CALL.ordinal()), alex.received.get(alex.received.size() - 1));

        // 2 s are 40 ticks: a press before they pass is dropped.
        press(T);
        // Counting the tick each press runs, this R comes 39 ticks after the accepted T and is
        // dropped, while the next one at 40 is taken. Each later ticks(39) plus the press's own
        // tick makes exactly 40.
        ticks(37);
        press(R);
        assertEquals("30m", hudText());
        press(R);
        assertEquals("15m", hudText());
        ticks(39);
        press(R);
        assertEquals("4m", hudText());
        // Back from the shortest wraps to the longest enabled mode; SHOUT is off.
        ticks(39);
        press(R);
        assertEquals("30m", hudText());
        assertEquals(Mode.CALL, VoiceDistanceData.getMode(steve.getUUID()));

        // The server drops a request for the disabled mode.
        int before = alex.received.size();
        fromAlex(new ChangeModePayload(Mode.SHOUT.ordinal()));
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(alex.getUUID()));
        assertEquals(before, alex.received.size());
    }
}
