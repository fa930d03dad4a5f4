/*
 * Checks where and how the HUD draws the mode icon and the range text, and when it hides them. The
 * first test compares the first two drawn items of a rendered frame at the default offsets, then
 * again after the offsets and icon set change. The second test turns each hiding condition on and
 * back off in turn.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.keymapping.KeyBindings;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HudTest extends GameFixture {
    /**
     * Prefix of the icon texture paths; the icon set folder and the mode file name are added after
     * it.
     */
    private static final String ICONS = "simplevoicedistanceneoforge:textures/gui/icons/";

    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void iconAndRangeAtTheHotbarRelativeSpotPlusOffsets() {
        // 960 x 540: hotbar left edge 389, icon 50 further left, default offsets -50 / -3; drawn
        // at 1.2 scale from the scaled-down position.
        List<Drawn> drawn = client.render().drawn;
        assertEquals(new Drawn("blit", ICONS + "default/normal.png", 288, 516, 24, 24, 0), drawn.get(0));
        assertEquals(new Drawn("text", "15m", 307, 524, 22, 11, 0xFFFFFF), drawn.get(1));
        // The default icon set's texture is drawn with blur; the old set (index 1) is drawn
        // without.
        assertTrue(client.getTextureManager().getTexture(ResourceLocation.parse(ICONS + "default/normal.png")).blur);

        // The expected spot is worked out through the 1.2 scale: x moves from 288 by the full 60
        // to 348, but y lands at 420 rather than 516 − 97 = 419.
        ClientConfig.set(ClientConfig.CLIENT.hudOffsetX, 10);
        ClientConfig.set(ClientConfig.CLIENT.hudOffsetY, -100);
        ClientConfig.set(ClientConfig.CLIENT.hudIcon, 1);
        drawn = client.render().drawn;
        assertEquals(new Drawn("blit", ICONS + "old/normal.png", 348, 420, 24, 24, 0), drawn.get(0));
        assertFalse(client.getTextureManager().getTexture(ResourceLocation.parse(ICONS + "old/normal.png")).blur);
    }

    @Test
    void hiddenForSpectatorHiddenGuiOrToggledOff() {
        // Each hiding condition is undone before the next one is set, so each null result checks
        // one condition alone.
        steve.spectator = true;
        assertNull(hudText());
        steve.spectator = false;
        client.options.hideGui = true;
        assertNull(hudText());
        client.options.hideGui = false;
        KeyBindings.toggleHud();
        assertNull(hudText());
        // A second toggle brings the HUD back, since toggling flips the state rather than setting
        // it.
        KeyBindings.toggleHud();
        assertEquals("15m", hudText());
    }
}
