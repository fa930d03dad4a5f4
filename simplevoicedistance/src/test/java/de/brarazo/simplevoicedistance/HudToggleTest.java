/*
 * Checks that K toggles the HUD off and on, and that the HUD icon button on the settings screen
 * toggles it as well.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.brarazo.simplevoicedistance.screen.VoiceSettingsScreen;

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

        // A K press still pending when a screen opens flips nothing.
        client.press(GLFW.GLFW_KEY_K);
        // The screen opens while the K press is still pending, so only the button click below
        // changes the HUD, which leaves it off.
        client.m_91152_(new VoiceSettingsScreen(null));
        client.tick();
        click("HUD icon");
        press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(hudText());
    }
}
