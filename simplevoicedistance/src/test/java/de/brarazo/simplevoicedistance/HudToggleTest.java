package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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

        press(GLFW.GLFW_KEY_J);
        press(GLFW.GLFW_KEY_K);
        click("HUD icon");
        press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(hudText());
    }
}
