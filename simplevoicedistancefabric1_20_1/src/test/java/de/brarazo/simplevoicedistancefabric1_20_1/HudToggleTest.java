/*
 * Presses K with no screen, which hides the HUD. A press while field_1755 holds a screen changes
 * nothing. A third press shows 15m again.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.class_437;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudToggleTest extends GameFixture {
    @Test
    void kTogglesTheHudOnlyWithNoScreenOpen() {
        startAndJoin();
        press(GLFW.GLFW_KEY_K);
        assertNull(hudText());

        // field_1755 is cleared before the frame is read, so the HUD stays hidden only because the
        // press with the screen open was ignored.
        client.field_1755 = new class_437();
        press(GLFW.GLFW_KEY_K);
        client.field_1755 = null;
        assertNull(hudText());

        press(GLFW.GLFW_KEY_K);
        assertEquals("15m", hudText());
    }
}
