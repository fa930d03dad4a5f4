/*
 * Checks the screen that moves the HUD icon. A click or drag places the icon centred on the
 * pointer, and R puts it back at the default spot. Escape returns to the settings screen and saves
 * the icon's offset from the HUD origin to the client TOML.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.screen.VoiceSettingsScreen;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudPositionScreenTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    /**
     * Allows one pixel of slack in each of x and y.
     */
    private static void assertIconNear(int x, int y) {
        // The HUD and the preview both draw it; the preview comes last.
        GuiGraphics.Drawn icon = client.render().drawn.stream().filter(d -> d.kind().equals("blit")).reduce((a, b) -> b).orElseThrow();
        assertTrue(Math.abs(icon.x() - x) <= 1 && Math.abs(icon.y() - y) <= 1, icon.toString());
    }

    @Test
    void clickOrDragMovesTheIconRResetsAndClosingSaves() throws IOException {
        press(GLFW.GLFW_KEY_J);
        click("Move");
        // The icon is centred on the pointer: (100, 200) puts its corner at (88, 188).
        clickAt(100, 200);
        assertIconNear(88, 188);
        press(GLFW.GLFW_KEY_R);
        // (236, 457) is the default icon position that HudTest asserts, so R restores the starting
        // offsets.
        assertIconNear(236, 457);
        // A drag to (300, 300) centres the icon there, which puts its corner 12 up and 12 left, at
        // (288, 288).
        client.f_91080_.m_7979_(300, 300, 0, 5, 5);
        assertIconNear(288, 288);
        press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(VoiceSettingsScreen.class, client.f_91080_);
        // The saved offsets are the icon corner minus the HUD origin (286, 460): 288 - 286 = 2 and
        // 288 - 460 = -172.
        assertEquals(288 - 286, ClientConfig.CLIENT.hudOffsetX.get());
        assertEquals(288 - 460, ClientConfig.CLIENT.hudOffsetY.get());
        assertTrue(Files.readString(CLIENT_TOML).contains("hudOffsetY = -172"));
    }
}
