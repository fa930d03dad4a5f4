/*
 * Checks the two ways into the settings screen, the J key and the mod list's config button. Done
 * must return to the screen the settings were opened from, or close the screen when none was open.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.brarazo.simplevoicedistance.screen.VoiceSettingsScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.forge1201.ForgeGame;

class OpenSettingsTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void jAndTheModsListConfigButtonOpenTheSettings() {
        press(GLFW.GLFW_KEY_J);
        assertInstanceOf(VoiceSettingsScreen.class, client.f_91080_);
        click("Done");
        assertNull(client.f_91080_);

        // An empty anonymous Screen serves as the mods list. assertSame then checks that Done
        // returns to this exact instance.
        Screen modsList = new Screen(Component.m_237113_("Mods")) {
        };
        client.m_91152_(modsList);
        ForgeGame.openModConfig();
        assertInstanceOf(VoiceSettingsScreen.class, client.f_91080_);
        click("Done");
        assertSame(modsList, client.f_91080_);
    }
}
