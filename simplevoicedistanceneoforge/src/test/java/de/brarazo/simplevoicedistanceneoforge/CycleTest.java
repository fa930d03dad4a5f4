/*
 * Checks the keys that step the local player's voice mode forward and back. After a change, the
 * HUD range, the client's mode table, the mode packet other players receive and the range display
 * all follow it. A second press inside the cooldown is dropped, and whether the range shows on a
 * change follows a client setting. Tests run in name order on one game, so the second test starts
 * in normal mode, where the first test left it.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.network.PlayerModePacket;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager.Mode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

@TestMethodOrder(MethodOrderer.MethodName.class)
class CycleTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void cycleForwardAndBackWithTheCooldown() {
        // T steps from normal to call (30m); the change is sent to Alex as a PlayerModePacket and
        // brings up the range display.
        press(GLFW.GLFW_KEY_T);
        assertEquals("30m", hudText());
        assertEquals(Mode.CALL, VoiceDistanceData.getMode(steve.getUUID()));
        assertEquals(new PlayerModePacket(steve.getUUID(), Mode.CALL), alex.received.get(alex.received.size() - 1));
        assertTrue(rangeVertices() > 0);

        // The next press falls in the 1 s (20 tick) cooldown and is dropped.
        press(GLFW.GLFW_KEY_T);
        assertEquals("30m", hudText());

        // Together with the ticks of the two presses before, these 18 ticks get past the 20-tick
        // cooldown, so R steps back from call to normal.
        ticks(18);
        press(GLFW.GLFW_KEY_R);
        assertEquals("15m", hudText());
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(steve.getUUID()));
        assertEquals(new PlayerModePacket(steve.getUUID(), Mode.NORMAL), alex.received.get(alex.received.size() - 1));
    }

    @Test
    void rangeDisplayOnModeChangeFollowsTheClientSetting() {
        ClientConfig.set(ClientConfig.CLIENT.showRangeOnModeChange, false);
        // Waiting 80 ticks lets the range display from the previous test run out, so the zero
        // count below measures only this press.
        ticks(80);
        assertEquals(0, rangeVertices());
        // R steps back from normal to whisper; with the setting off, still no range is drawn.
        press(GLFW.GLFW_KEY_R);
        assertEquals(Mode.WHISPER, VoiceDistanceData.getMode(steve.getUUID()));
        assertEquals(0, rangeVertices());
        // Restores the setting so that later steps in this game see it on.
        ClientConfig.set(ClientConfig.CLIENT.showRangeOnModeChange, true);
    }
}
