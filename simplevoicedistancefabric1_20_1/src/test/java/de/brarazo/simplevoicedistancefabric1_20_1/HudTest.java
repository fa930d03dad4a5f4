/*
 * Checks one rendered frame after both players join. The frame holds an icon blit, then a dark
 * fill behind the text, then the range text, in that order. The fill is the text's 18 px width
 * plus 2 px on each side, with the text 2 px in from its left. The frame then draws nothing while
 * either field_1724.spectator or field_1690.field_1842 is set.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_332.Drawn;
import org.junit.jupiter.api.Test;

class HudTest extends GameFixture {
    @Test
    void hudDrawsIconAndRangeBesideTheHotbarUnlessHidden() {
        startAndJoin();
        // 480x270: the hotbar starts at x 149 and y 250; the icon is 50 px left of it plus the
        // default offsets (-50, -3).
        assertEquals(List.of(
                new Drawn("blit", "simplevoicedistancefabric1_20_1:textures/gui/distance_icon.png", 49, 247, 20, 20, 0),
                new Drawn("fill", "", 71, 253, 22, 10, 0x90000000),
                new Drawn("text", "15m", 73, 254, 18, 9, 0xFFFFFFFF)), client.render().drawn);

        // Each flag is reset before the next one is set, so each empty frame is caused by that
        // flag alone.
        client.field_1724.spectator = true;
        assertTrue(client.render().drawn.isEmpty());
        client.field_1724.spectator = false;
        client.field_1690.field_1842 = true;
        assertTrue(client.render().drawn.isEmpty());
    }
}
