/*
 * Checks that both the K key and the Show HUD button on the settings screen flip the HUD. A K
 * press made while a screen is open is used up without flipping it.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.brarazo.simplevoicedistanceneoforge.screen.VoiceSettingsScreen;

import net.minecraft.client.KeyMapping;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudToggleTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void kAndTheSettingsToggleFlipTheHud() {
        press(GLFW.GLFW_KEY_K);
        assertNull(hudText());
        press(GLFW.GLFW_KEY_K);
        assertEquals("15m", hudText());

        // A press that reaches the key while a screen is open is used up without flipping the HUD.
        client.setScreen(new VoiceSettingsScreen(null));
        // Clicking the mapping and ticking with the screen open uses up the press; the button then
        // hides the HUD, and the extra tick shows the stored press did not flip it back.
        KeyMapping.click(GLFW.GLFW_KEY_K);
        client.tick();
        client.screen.click("Show HUD");
        client.screen.onClose();
        assertNull(hudText());
        ticks(1);
        assertNull(hudText());
    }
}
