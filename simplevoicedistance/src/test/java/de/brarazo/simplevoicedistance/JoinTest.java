/*
 * Checks how stored modes follow players who join and leave. A joiner is sent the stored modes,
 * and a leaver is announced to the others as NORMAL and reset. A client disconnect resets the
 * local mode, empties the store and announces Steve as NORMAL.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceManager;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceManager.Mode;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class JoinTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void joinerGetsStoredModesLeaverIsAnnouncedNormalAndLogoutResets() {
        press(GLFW.GLFW_KEY_T);
        // Bob joins after Steve switched to CALL and gets exactly one mode packet, so Alex, still
        // at the default mode, is not sent.
        ServerPlayer bob = server.join(new ServerPlayer("Bob", 5, 64, 0));
        assertEquals(List.of(steve.m_20148_() + "=CALL"), modePackets(bob));

        VoiceDistanceData.setMode(alex.m_20148_(), Mode.SHOUT);
        // Alex is set to SHOUT just before leaving, so the NORMAL that Bob receives comes from the
        // leave and not from the stored mode.
        server.leave(alex);
        assertEquals(alex.m_20148_() + "=NORMAL", modePackets(bob).get(1));
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(alex.m_20148_()));

        client.disconnect();
        assertEquals(Mode.NORMAL, VoiceDistanceManager.getCurrentMode());
        assertTrue(VoiceDistanceData.snapshot().isEmpty());
        assertEquals(steve.m_20148_() + "=NORMAL", modePackets(bob).get(2));
    }
}
