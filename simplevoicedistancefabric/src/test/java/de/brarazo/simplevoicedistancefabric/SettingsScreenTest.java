/*
 * Walks the settings screen one control at a time. Players and Admin open their sub-screens, and
 * Admin appears only after the server makes the player an operator. Each toggle, style button,
 * swatch, slider and text field changes its value. Done writes them all to the client config file,
 * which is then read back key by key.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import de.brarazo.simplevoicedistancefabric.client.screen.AdminSettingsScreen;
import de.brarazo.simplevoicedistancefabric.client.screen.PlayerVolumeScreen;

import java.io.IOException;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import org.junit.jupiter.api.Test;

class SettingsScreenTest extends GameFixture {
    @Test
    void eachControlChangesItsSettingSubScreensOpenWhenAllowedClosingSaves() throws IOException {
        startAndJoin();
        press(J);
        click("Players");
        assertInstanceOf(PlayerVolumeScreen.class, client.gui.screen());
        click("Done");
        // Admin shows only for a gamemaster.
        assertThrows(AssertionError.class, () -> widget("Admin"));
        server.op(steve);
        // The screen is closed and reopened with J so that it is built again, now with the Admin
        // button for the operator.
        click("Done");
        press(J);
        click("Admin");
        assertInstanceOf(AdminSettingsScreen.class, client.gui.screen());
        // Cancel returns to the settings screen, whose controls the rest of the test uses.
        click("Cancel");

        click("Show range on mode change");
        // Choosing Dome previews it at once: 4 × 72 + 12 × 8 = 384 gizmos.
        click("Dome");
        // DOME: 4 latitude rings and 12 meridians of 8 pieces.
        assertEquals(4 * 72 + 12 * 8, client.render().gizmos().size());
        // The sixth swatch is red; the hex field shows it.
        AbstractWidget red = widgets("Swatch").get(5);
        clickAt(red.getX() + 5, red.getY() + 5);
        assertEquals("FF5555", ((EditBox) widgets("HexField").get(0)).getValue());
        // Sliding brightness to the end of its travel (1) raises it from 100 % to 200 %, which is
        // saved as 200 below.
        slide(widget("100 %"), 1);
        assertEquals("200 %", sliders().get(0));

        // The hex field takes exactly six hex digits.
        AbstractWidget hex = widgets("HexField").get(0);
        clickAt(hex.getX() + 2, hex.getY() + 2);
        // These six key presses must empty the field, because the saved colour 0x00FF00 is exactly
        // the six digits typed after them.
        for (int i = 0; i < 6; i++) client.gui.screen().keyPressed(new KeyEvent(42));
        // G is rejected as not hex, so only 00f is added; after F00 the field reads 00fF00, which
        // is saved as 0x00FF00.
        type("00fG");
        type("F00");
        // Clicking the duration slider's label opens its number field; Enter ends it.
        click("Duration: 3 s");
        type("7");
        client.gui.screen().keyPressed(new KeyEvent(40));
        // The second slider is the duration; its 7 is saved as visualSeconds.
        assertEquals("Duration: 7 s", sliders().get(1));

        // Choosing the Wolf theme must both play the wolf howl and draw the wolf texture, as the
        // fixture's recorded sounds and blits show.
        click("Wolf");
        assertEquals("minecraft:entity.wolf.howl", client.getSoundManager().played.get(0).getIdentifier().toString());
        assertTrue(drawn("blit").contains("simplevoicedistance:textures/gui/wolf.png"));
        // Each of these clicks flips one setting; the saved values below show hudIcon at 1 and the
        // boolean flags at false.
        click("HUD icon");
        click("Icon");
        click("Status icons");
        click("Mode tag");
        click("Range in chat");
        click("Welcome message");

        click("Done");

        // The values are read from the file that Done wrote, so they prove the save and not only
        // the in-memory state.
        JsonObject saved = readConfig("simplevoicedistance-client.json");
        assertEquals(false, saved.get("showRangeOnModeChange").getAsBoolean());
        assertEquals("DOME", saved.get("visualStyle").getAsString());
        assertEquals(0x00FF00, saved.get("visualColor").getAsInt());
        assertEquals(200, saved.get("visualBrightness").getAsInt());
        assertEquals(7, saved.get("visualSeconds").getAsInt());
        assertEquals("WOLF", saved.get("uiTheme").getAsString());
        assertEquals(1, saved.get("hudIcon").getAsInt());
        assertEquals(false, saved.get("statusIcons").getAsBoolean());
        assertEquals(false, saved.get("showVoiceModeTag").getAsBoolean());
        assertEquals(false, saved.get("showChatPrefix").getAsBoolean());
        assertEquals(false, saved.get("showWelcomeMessage").getAsBoolean());
        // The HUD icon toggle hid the HUD for this session.
        assertEquals(1, client.render().gui().drawn.size());
    }
}
