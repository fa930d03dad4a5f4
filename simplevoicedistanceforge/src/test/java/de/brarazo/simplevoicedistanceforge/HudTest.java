package de.brarazo.simplevoicedistanceforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics.Drawn;
import org.junit.jupiter.api.Test;

class HudTest extends GameFixture {
    @Test
    void hudDrawsIconAndRangeBesideTheHotbarPlusTheOffsetsUnlessHidden() throws IOException {
        writeConfig("config/simplevoicedistanceforge/client.toml", "[voice_hud]\nhudOffsetX = 10\nhudOffsetY = 0\n");
        startAndJoin();
        // 480x270: the hotbar starts at x 149 and y 250; the icon sits 50 px left of it plus the
        // offsets (10, 0), drawn at scale 1.2 so 20x20 shows as 24x24.
        assertEquals(List.of(
                new Drawn("blit", "simplevoicedistanceforge:textures/gui/distance_icon.png", 108, 250, 24, 24, 0),
                new Drawn("fill", "", 133, 256, 22, 10, 0x90000000),
                new Drawn("text", "15m", 135, 257, 18, 9, 0xFFFFFFFF)), client.render().drawn);

        client.player.spectator = true;
        assertTrue(client.render().drawn.isEmpty());
        client.player.spectator = false;
        client.options.hideGui = true;
        assertTrue(client.render().drawn.isEmpty());
    }
}
