/*
 * Drives the client settings screen, opened with J, by clicking, sliding and typing into its
 * widgets. Each change is checked at once against the ClientConfig value, and after Escape closes
 * the screen the TOML file is checked for the saved lines. A second test checks which of the
 * Players and Admin buttons appear, based on the player's permission level and the server's
 * playerMenuEnabled flag. It also checks that Done on the player screen returns to the settings
 * screen.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.config.ServerConfig;
import de.brarazo.simplevoicedistance.renderer.VoiceRangeRenderer.Style;
import de.brarazo.simplevoicedistance.screen.AdminSettingsScreen;
import de.brarazo.simplevoicedistance.screen.PlayerVolumeScreen;
import de.brarazo.simplevoicedistance.screen.UiTheme;
import de.brarazo.simplevoicedistance.screen.VoiceSettingsScreen;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class VoiceSettingsScreenTest extends GameFixture {
    private static final ClientConfig.ConfigValues CLIENT = ClientConfig.CLIENT;

    /**
     * Returns the index-th child of the open screen whose class simple name equals type, in child
     * order; get throws if there are fewer matches.
     */
    private static AbstractWidget ofType(String type, int index) {
        return client.f_91080_.children().stream().filter(w -> w.getClass().getSimpleName().equals(type)).toList().get(index);
    }

    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void eachControlChangesItsSettingAndClosingSaves() throws IOException {
        // No screen is open before J is pressed, so the key opens the settings screen from a plain
        // game view.
        client.m_91152_(null);
        press(GLFW.GLFW_KEY_J);
        click("Show range on mode change");
        assertFalse(CLIENT.showRangeOnModeChange.get());
        click("Dome");
        assertEquals(Style.DOME, CLIENT.visualStyle.get());
        // The sixth swatch (index 5) is the one that sets 0xFF5555.
        click(ofType("Swatch", 5));
        assertEquals(0xFF5555, CLIENT.visualColor.get());
        // The far end of the track gives 200, so the brightness slider ends at 200 %, and its
        // label then reads "200 %".
        slide(widget("100 %"), 1.0);
        assertEquals(200, CLIENT.visualBrightness.get());
        // A click on the value text turns the slider into a number field.
        click(widget("200 %"));
        // Typed digits only take effect when Enter is pressed.
        client.type("45");
        press(GLFW.GLFW_KEY_ENTER);
        assertEquals(45, CLIENT.visualBrightness.get());
        slide(widget("Shown for 3 s"), 1.0);
        assertEquals(10, CLIENT.visualSeconds.get());
        // Dragged past its start and let go off the slider, the value is still taken.
        AbstractWidget seconds = widget("Shown for 10 s");
        // All three calls use a y 5 below the slider's top; x starts 4 inside the right end and
        // ends 30 left of the left edge, and the value falls to 1, the slider's lowest.
        double y = seconds.m_252907_() + 5;
        client.f_91080_.m_6375_(seconds.m_252754_() + seconds.width() - 4, y, 0);
        client.f_91080_.m_7979_(seconds.m_252754_() - 30, y, 0, -30, 0);
        client.f_91080_.m_6348_(seconds.m_252754_() - 30, y, 0);
        assertEquals(1, CLIENT.visualSeconds.get());

        click(ofType("HexField", 0));
        // Six backspaces clear the six hex digits. The typed "00ff0x0" ends as 0x00FF00, so the
        // 'x' is not taken and 00ff00 remains.
        for (int i = 0; i < 6; i++) press(GLFW.GLFW_KEY_BACKSPACE);
        client.type("00ff0x0");
        assertEquals(0x00FF00, CLIENT.visualColor.get());

        click("Wolf");
        assertEquals(UiTheme.WOLF, CLIENT.uiTheme.get());
        // Choosing a theme plays a sound; the first one recorded must be f_12620_.
        assertEquals(SoundEvents.f_12620_, ((SimpleSoundInstance) client.sounds.played.get(0)).event());
        click("Icon");
        assertEquals(1, CLIENT.hudIcon.get());
        // One click each leaves all four false, so all four start switched on.
        for (String toggle : new String[] {"Status icons", "Mode tag at names", "Range in chat", "Welcome message"}) click(toggle);
        assertFalse(CLIENT.statusIcons.get() || CLIENT.showVoiceModeTag.get() || CLIENT.showChatPrefix.get() || CLIENT.showWelcomeMessage.get());

        // Escape closes the screen and writes the file; 65280 is 0x00FF00 from the hex field.
        press(GLFW.GLFW_KEY_ESCAPE);
        String saved = Files.readString(CLIENT_TOML);
        for (String line : new String[] {"visualStyle = \"DOME\"", "visualColor = 65280", "visualBrightness = 45", "uiTheme = \"WOLF\""}) {
            assertTrue(saved.contains(line), line);
        }
    }

    @Test
    void playersAndAdminOpenTheirScreensWhenAllowed() {
        press(GLFW.GLFW_KEY_J);
        // At the default permission level there is no Admin button.
        assertTrue(widgets("Admin").isEmpty());
        click("Players");
        assertInstanceOf(PlayerVolumeScreen.class, client.f_91080_);
        click("Done");
        assertInstanceOf(VoiceSettingsScreen.class, client.f_91080_);

        // With permission level 2 and the player menu switched off, the screen is closed and
        // reopened so it is built again with these values: Players disappears and Admin appears.
        steve.permissionLevel = 2;
        ServerConfig.SERVER.playerMenuEnabled.set(false);
        press(GLFW.GLFW_KEY_ESCAPE);
        press(GLFW.GLFW_KEY_J);
        assertTrue(widgets("Players").isEmpty());
        click("Admin");
        assertInstanceOf(AdminSettingsScreen.class, client.f_91080_);
    }
}
