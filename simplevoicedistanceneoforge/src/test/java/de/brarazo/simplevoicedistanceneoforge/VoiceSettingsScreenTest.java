/*
 * Drives the voice settings screen that J opens the way a player would: it clicks labelled widgets
 * and screen positions and types text, then checks after each step that the matching ClientConfig
 * value changed. It then follows the Players and Admin buttons, showing that Admin only appears
 * once Steve has permission level 2. Finally it closes the screen with Escape and reads
 * CLIENT_TOML to check that each changed value was written.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.renderer.VoiceRangeRenderer.Style;
import de.brarazo.simplevoicedistanceneoforge.screen.AdminSettingsScreen;
import de.brarazo.simplevoicedistanceneoforge.screen.PlayerVolumeScreen;
import de.brarazo.simplevoicedistanceneoforge.screen.UiTheme;
import de.brarazo.simplevoicedistanceneoforge.screen.VoiceSettingsScreen;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.sounds.SoundEvents;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class VoiceSettingsScreenTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    private static Screen screen() {
        return client.screen;
    }

    /**
     * Left edge of a 280-pixel panel centred on the screen; a 480-wide screen gives (480 - 280) /
     * 2 = 100.
     */
    private static int left() {
        return (screen().width - 280) / 2;
    }

    /** A click on a slider at the given fraction of its track (inside the 4 px margins). */
    private static void slide(AbstractWidget slider, double fraction) {
        // Fraction 0 lands 4 px inside the left end and 1 lands 4 px inside the right end; a
        // 200-wide slider at x 50 with 0.5 gives 50 + 4 + 192 * 0.5 = 150. The y of top + 5 keeps
        // the click inside the slider.
        screen().clickAt(slider.getX() + 4 + (slider.getWidth() - 8) * fraction, slider.getY() + 5);
    }

    @Test
    void everyControlChangesItsSettingAndClosingSaves() throws Exception {
        press(GLFW.GLFW_KEY_J);
        screen().click("Show range on mode change");
        assertFalse(ClientConfig.CLIENT.showRangeOnModeChange.get());
        screen().click("Dome");
        assertEquals(Style.DOME, ClientConfig.CLIENT.visualStyle.get());
        // The sixth swatch is red; the hex field then shows it.
        screen().clickAt(left() + 14 + 5 * 22 + 9, screen().widget("100 %").getY() + 9);
        assertEquals(0xFF5555, ClientConfig.CLIENT.visualColor.get());
        // The first visible EditBox is taken as the hex field; hidden edit boxes are skipped.
        EditBox hex = (EditBox) screen().children().stream().filter(w -> w instanceof EditBox && w.visible).findFirst().orElseThrow();
        assertEquals("FF5555", hex.getValue());
        screen().clickAt(hex.getX() + 2, hex.getY() + 2);
        // Clicking focuses the field, and six backspaces clear its six digits; the lower-case
        // input still yields 0x00FF00.
        for (int i = 0; i < 6; i++) client.press(GLFW.GLFW_KEY_BACKSPACE);
        screen().type("00ff00");
        assertEquals(0x00FF00, ClientConfig.CLIENT.visualColor.get());

        // Brightness: the track's left end, then exact entry by clicking the number.
        slide(screen().widget("100 %"), 0);
        assertEquals(0, ClientConfig.CLIENT.visualBrightness.get());
        // After the slide the value label reads 0 %; clicking it opens exact entry, and Enter
        // stores the typed 150.
        screen().click("0 %");
        screen().type("150");
        client.press(GLFW.GLFW_KEY_ENTER);
        assertEquals(150, ClientConfig.CLIENT.visualBrightness.get());
        // The right end of the seconds slider gives 10.
        slide(screen().widget("Shown for 3 s"), 1);
        assertEquals(10, ClientConfig.CLIENT.visualSeconds.get());

        screen().click("Winter");
        assertEquals(UiTheme.WINTER, ClientConfig.CLIENT.uiTheme.get());
        // Wolf replaces Winter as the theme, which the saved file later confirms; it also plays
        // the wolf howl as the first recorded sound and draws the wolf texture.
        screen().click("Wolf");
        assertEquals(SoundEvents.WOLF_HOWL, client.getSoundManager().played.get(0).sound());
        assertTrue(client.render().drawn.stream().anyMatch(d -> d.what().equals("simplevoicedistanceneoforge:textures/gui/wolf.png")));

        screen().click("Icon");
        assertEquals(1, ClientConfig.CLIENT.hudIcon.get());
        // Each of these toggles starts on, so one click each leaves all four false.
        for (String toggle : new String[] {"Status icons", "Mode tag", "Range in chat", "Welcome message"}) screen().click(toggle);
        assertFalse(ClientConfig.CLIENT.statusIcons.get() || ClientConfig.CLIENT.showVoiceModeTag.get()
                || ClientConfig.CLIENT.showChatPrefix.get() || ClientConfig.CLIENT.showWelcomeMessage.get());

        screen().click("Players");
        assertInstanceOf(PlayerVolumeScreen.class, screen());
        client.press(GLFW.GLFW_KEY_ESCAPE);
        // Without permission the screen has no Admin widget, so looking it up throws.
        assertThrows(IllegalArgumentException.class, () -> screen().widget("Admin"));
        // The first Escape returned from the player list to the settings screen; this one closes
        // it.
        client.press(GLFW.GLFW_KEY_ESCAPE);

        // Level 2 makes the Admin button appear when the screen is opened again.
        steve.permissionLevel = 2;
        press(GLFW.GLFW_KEY_J);
        screen().click("Admin");
        assertInstanceOf(AdminSettingsScreen.class, screen());
        client.press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(VoiceSettingsScreen.class, screen());
        client.press(GLFW.GLFW_KEY_ESCAPE);
        // Closing saved the file. Each line is checked on its own, so a failure names the missing
        // one; 65280 is 0x00FF00 in decimal.
        String saved = read(CLIENT_TOML);
        for (String line : new String[] {"showRangeOnModeChange = false", "visualStyle = \"DOME\"", "visualColor = 65280",
                "visualBrightness = 150", "visualSeconds = 10", "uiTheme = \"WOLF\"", "hudIcon = 1", "statusIcons = false",
                "showVoiceModeTag = false", "showChatPrefix = false", "showWelcomeMessage = false"}) {
            assertTrue(saved.contains(line), line);
        }
    }
}
