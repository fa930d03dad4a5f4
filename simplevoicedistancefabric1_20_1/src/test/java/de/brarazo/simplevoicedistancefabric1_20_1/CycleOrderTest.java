/*
 * Checks that T and R step through the modes sorted by distance, not in a fixed order, and wrap
 * around at both ends.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CycleOrderTest extends GameFixture {
    @Test
    void modesCycleByDistanceAndWrapAround() throws IOException {
        // Call is shorter than normal here, so it comes first in the cycle.
        writeConfig("simplevoicedistance-server.json", "{\"callDistance\": 10, \"cooldownSeconds\": 0}");
        startAndJoin();

        // With call at 10 the order is 4, 10, 15, 48; from NORMAL at 15, T goes to 48 and then
        // wraps to 4. Because the cooldown is 0, no press is dropped.
        press(GLFW.GLFW_KEY_T);
        assertEquals("48m", hudText());
        press(GLFW.GLFW_KEY_T);
        assertEquals("4m", hudText());
        press(GLFW.GLFW_KEY_T);
        assertEquals("10m", hudText());
        // R steps back from 10 to 4 and then wraps to 48.
        press(GLFW.GLFW_KEY_R);
        press(GLFW.GLFW_KEY_R);
        assertEquals("48m", hudText());
    }
}
