/*
 * Checks both ways to open the settings screen. J opens it, and Escape closes it back to no
 * screen. The mods list's Config button also opens it, and its Done button returns to the mods
 * list rather than closing.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.brarazo.simplevoicedistanceneoforge.screen.VoiceSettingsScreen;

import net.neoforged.neoforge.client.gui.ModListScreen;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class OpenSettingsTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void jAndTheModsListConfigButtonOpenTheSettings() {
        press(GLFW.GLFW_KEY_J);
        assertInstanceOf(VoiceSettingsScreen.class, client.screen);
        client.press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.screen);

        client.setScreen(new ModListScreen());
        client.screen.click("Config");
        assertInstanceOf(VoiceSettingsScreen.class, client.screen);
        // Done goes back to the screen the settings were opened from, which shows as the mods list
        // being current again.
        client.screen.click("Done");
        assertInstanceOf(ModListScreen.class, client.screen);
    }
}
