/*
 * Checks where the HUD draws the mode icon and the range text. Changes to the offset and to the
 * icon set take effect on the next frame. The HUD is hidden for a spectator and while the client's
 * f_91066_.f_92062_ flag is set.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.config.ClientConfig;

import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HudTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void iconAndRangeAfterTheHotbarAtTheOriginPlusOffsets() {
        // Exactly one text draw in the frame, so hud("text") below is the range label.
        assertEquals(1, client.render().drawn.stream().filter(d -> d.kind().equals("text")).count());
        // Origin (854 / 2 - 141, 480 - 20) = (286, 460) plus the offsets (-50, -3), at 1.2x.
        GuiGraphics.Drawn icon = hud("blit");
        assertEquals("simplevoicedistance:textures/gui/icons/default/normal.png", icon.what());
        assertTrue(Math.abs(icon.x() - 236) <= 1 && Math.abs(icon.y() - 457) <= 1, icon.toString());
        GuiGraphics.Drawn text = hud("text");
        assertEquals("15m", text.what());
        // The label sits to the right of the icon, at about (255, 465).
        assertTrue(Math.abs(text.x() - 255) <= 1 && Math.abs(text.y() - 465) <= 1, text.toString());

        // Raising hudOffsetX from -50 to 10 moves the icon the same 60 pixels, from 236 to 296,
        // and hudIcon 1 switches the texture from the default folder to the old one.
        ClientConfig.CLIENT.hudOffsetX.set(10);
        ClientConfig.CLIENT.hudIcon.set(1);
        icon = hud("blit");
        assertTrue(Math.abs(icon.x() - 296) <= 1, icon.toString());
        assertEquals("simplevoicedistance:textures/gui/icons/old/normal.png", icon.what());
    }

    @Test
    void hiddenForASpectatorOrAHiddenHud() {
        steve.spectator = true;
        assertNull(hudText());
        steve.spectator = false;
        // The HUD comes back with the 15m label only once both the spectator flag and this flag
        // are cleared.
        client.f_91066_.f_92062_ = true;
        assertNull(hudText());
        client.f_91066_.f_92062_ = false;
        assertEquals("15m", hudText());
    }
}
