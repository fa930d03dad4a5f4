package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.GuiGraphics.Drawn;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudPositionScreenTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    /** The preview icon, drawn after the screen's overlay and title. */
    private static Drawn preview() {
        return client.render().drawn.stream().filter(d -> d.kind().equals("blit")).reduce((first, second) -> second).orElseThrow();
    }

    @Test
    void clickOrDragMovesTheIconRResetsAndClosingSaves() throws Exception {
        press(GLFW.GLFW_KEY_J);
        client.screen.click("Move");
        // The 24 px icon is centred under the cursor.
        client.screen.clickAt(100, 100);
        assertEquals(88, preview().x());
        assertEquals(88, preview().y());
        client.press(GLFW.GLFW_KEY_R);
        assertEquals(288, preview().x());
        client.screen.drag(100, 100, 500, 300);
        assertEquals(487, preview().x());
        assertEquals(288, preview().y());

        // Closing it (back to the settings screen) saves the offsets from the origin at (339, 520).
        client.press(GLFW.GLFW_KEY_ESCAPE);
        assertTrue(read(CLIENT_TOML).contains("hudOffsetX = 149"));
        assertTrue(read(CLIENT_TOML).contains("hudOffsetY = -232"));
        client.press(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(487, client.render().drawn.get(0).x());
    }
}
