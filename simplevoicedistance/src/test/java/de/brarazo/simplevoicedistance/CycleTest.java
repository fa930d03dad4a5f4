/*
 * Checks mode cycling on the local client. T steps forward to CALL and R steps back, and each
 * change updates the HUD and the server-side mode and is sent to Alex as a mode packet. A press
 * inside the 1 s cooldown is dropped.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceManager.Mode;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CycleTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void cycleForwardAndBackWithTheCooldown() {
        press(GLFW.GLFW_KEY_T);
        assertEquals("30m", hudText());
        assertEquals(Mode.CALL, VoiceDistanceData.getMode(steve.m_20148_()));
        // Each change of Steve's mode reaches Alex as a PlayerModePacket, listed here as
        // uuid=MODE.
        assertEquals(List.of(steve.m_20148_() + "=CALL"), modePackets(alex));
        // The change also draws the range in the world while showRangeOnModeChange is on.
        assertFalse(client.renderLevel(0).vertices.isEmpty());

        // The next press falls in the 1 s (20 tick) cooldown and is dropped.
        press(GLFW.GLFW_KEY_T);
        assertEquals("30m", hudText());

        // The T press tick, the dropped press tick and 18 more make 20 ticks, so the R press on
        // tick 21 falls after the cooldown.
        ticks(18);
        press(GLFW.GLFW_KEY_R);
        assertEquals("15m", hudText());
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(steve.m_20148_()));
        assertEquals(steve.m_20148_() + "=NORMAL", modePackets(alex).get(1));

        // Without the client setting, a mode change shows no range.
        ClientConfig.CLIENT.showRangeOnModeChange.set(false);
        ticks(60);
        press(GLFW.GLFW_KEY_R);
        // R from NORMAL steps down again, to the 4m mode below it.
        assertEquals("4m", hudText());
        assertTrue(client.renderLevel(0).vertices.isEmpty());
    }
}
