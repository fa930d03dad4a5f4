/*
 * Checks mode cycling on the 1.20.1 build. T and R change both the HUD range and the server's
 * stored mode, a press inside the cooldown is ignored, and a mode index the server does not accept
 * is dropped. The game starts once for the class, so the second test compares against whatever
 * mode the first left.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistancefabric1_20_1.network.ChangeModePayload;
import de.brarazo.simplevoicedistancefabric1_20_1.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistancefabric1_20_1.voicemanager.VoiceDistanceManager.Mode;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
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
        assertEquals(Mode.CALL, VoiceDistanceData.getMode(steve.method_5667()));

        // The next press falls in the 1 s (20 tick) cooldown and is dropped.
        press(GLFW.GLFW_KEY_T);
        assertEquals("30m", hudText());
        assertEquals(Mode.CALL, VoiceDistanceData.getMode(steve.method_5667()));

        // After these 18 ticks the 20-tick cooldown has run out, so R is accepted and goes back
        // from CALL to NORMAL.
        ticks(18);
        press(GLFW.GLFW_KEY_R);
        assertEquals("15m", hudText());
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(steve.method_5667()));
    }

    @Test
    void serverDropsAnUnknownMode() {
        Mode before = VoiceDistanceData.getMode(steve.method_5667());
        // The payload is written by hand and sent raw, outside the key handling, so only the
        // server can reject mode index 7; the mode must stay as it was.
        class_2540 buf = new class_2540(Unpooled.buffer());
        new ChangeModePayload(7).write(buf);
        ClientPlayNetworking.send(ChangeModePayload.ID, buf);
        assertEquals(before, VoiceDistanceData.getMode(steve.method_5667()));
    }
}
