package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import de.brarazo.simplevoicedistancefabric.client.screen.HudPositionScreen;
import de.brarazo.simplevoicedistancefabric.client.screen.VoiceSettingsScreen;

import java.io.IOException;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import org.junit.jupiter.api.Test;

class HudPositionTest extends GameFixture {
    /** The x of the last icon drawn: the screen's preview, drawn over the HUD. */
    private static float iconX() {
        return client.render().gui().drawn.stream().filter(d -> d.kind().equals("blit")).reduce((a, b) -> b).orElseThrow().x();
    }

    @Test
    void clickOrDragMovesTheIconRResetsAndClosingSaves() throws IOException {
        startAndJoin();
        press(J);
        click("Move");
        HudPositionScreen screen = assertInstanceOf(HudPositionScreen.class, client.gui.screen());

        // The icon is centred on the cursor: 112 - 12 = 100, drawn at (int) (100 / 1.2) * 1.2.
        screen.mouseClicked(new MouseButtonEvent(112, 112, 0), false);
        assertEquals(99.6f, iconX(), 1e-3);
        screen.mouseDragged(new MouseButtonEvent(312, 212, 0), 200, 100);
        assertEquals(298.8f, iconX(), 1e-3); // 300 / 1.2F is just below 250
        screen.keyPressed(new KeyEvent(R));
        assertEquals(128.4f, iconX(), 1e-3);
        // Kept on screen: a drag to the corner clamps to 0.
        screen.mouseDragged(new MouseButtonEvent(2, 2, 0), 0, 0);
        screen.keyPressed(new KeyEvent(41));
        assertInstanceOf(VoiceSettingsScreen.class, client.gui.screen());
        assertEquals(-179, readConfig("simplevoicedistance-client.json").get("hudOffsetX").getAsInt());
        assertEquals(-380, readConfig("simplevoicedistance-client.json").get("hudOffsetY").getAsInt());
        client.gui.setScreen(null);
        assertEquals(0f, iconX(), 1e-3);
    }
}
