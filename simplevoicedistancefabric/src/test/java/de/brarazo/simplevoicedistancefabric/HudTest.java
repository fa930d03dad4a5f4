/*
 * Checks the HUD frame. It draws a fill, the normal icon and the "15m" range at fixed positions,
 * three draws in all. Spectator mode or a hidden HUD leaves only the fill. K hides the icon and
 * text, but a K pressed while the settings screen is open does not toggle them.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import org.junit.jupiter.api.Test;

class HudTest extends GameFixture {
    private static List<Drawn> hud() {
        return client.render().gui().drawn;
    }

    @Test
    void hudDrawsIconAndRangeAfterTheHotbarUnlessHiddenAndKTogglesItWithNoScreenOpen() {
        startAndJoin();
        // 640x400: the origin is 320 - 91 - 50 = 179, 380; the default offsets are -50, -3; the
        // pose scales by 1.2, so 129 / 1.2 -> 107 is drawn at 128.4.
        List<Drawn> frame = hud();
        // The background fill is always the first draw, and it stays when the rest is hidden.
        assertEquals(new Drawn("fill", "", 229, 378, 182, 22, 0x80000000), frame.get(0));
        assertEquals("simplevoicedistance:textures/gui/icons/default/normal.png", frame.get(1).what());
        assertEquals(128.4f, frame.get(1).x(), 1e-3);
        assertEquals(376.8f, frame.get(1).y(), 1e-3);
        assertEquals("15m", frame.get(2).what());
        // 147.6 / 1.2 = 123, which is 16 past the icon's 107 in unscaled units.
        assertEquals(147.6f, frame.get(2).x(), 1e-3);
        assertEquals(3, frame.size());

        client.player.spectator = true;
        assertEquals(1, hud().size());
        client.player.spectator = false;
        client.gui.hud.hidden = true;
        assertEquals(1, hud().size());
        client.gui.hud.hidden = false;

        // K hides the icon and text. J then opens the screen, where K does nothing, so after
        // closing it only the fill remains until K is pressed again.
        press(K);
        assertEquals(1, hud().size());
        press(J);
        press(K);
        client.gui.setScreen(null);
        assertEquals(1, hud().size());
        press(K);
        assertEquals(3, hud().size());
    }
}
