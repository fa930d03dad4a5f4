/*
 * Checks the players page of the settings screen. Only listed, non-spectator players within the
 * target range appear, nearest first, each with a volume slider and preset buttons; the target
 * range is itself a slider. The setup adds four extra players, each covering a different case. The
 * test drives the widgets by clicks, and closing the screen writes the volumes and the range to
 * their files.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.PlayerVolumeManager;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PlayerVolumeScreenTest extends GameFixture {
    static ServerPlayer bob;

    @BeforeAll
    static void play() {
        startAndJoin();
        // Alex moves to 10 east so that Bob, 5 south, is nearer and listed first.
        alex.setPos(10, 64, 0);
        bob = server.join(new ServerPlayer("Bob", 0, 64, 5));
        server.join(new ServerPlayer("Carl", 3, 64, 0)).spectator = true;
        server.join(new ServerPlayer("Dan", 0, 64, 4)).listed = false;
        server.join(new ServerPlayer("Eve", 16, 64, 0));
    }

    private static void slide(AbstractWidget slider, double fraction) {
        // Clicks at a fraction of the slider's width, leaving 4 px at each end: on a slider at x
        // 10 that is 150 wide, fraction 0 clicks x 14 and fraction 1 clicks x 156.
        client.screen.clickAt(slider.getX() + 4 + (slider.getWidth() - 8) * fraction, slider.getY() + 5);
    }

    private static List<AbstractWidget> labelled(String label) {
        // Only visible widgets count, so the labels of hidden widgets never match.
        return client.screen.children().stream().filter(w -> w.visible && w.getMessage().getString().equals(label)).toList();
    }

    @Test
    void nearbyVisiblePlayersNearestFirstWithVolumeControls() throws Exception {
        press(GLFW.GLFW_KEY_J);
        client.screen.click("Players");
        // Carl is a spectator, Dan not in the tab list, Eve beyond her range of 15.
        List<String> names = client.render().drawn.stream().filter(d -> d.kind().equals("text")).map(Drawn::what)
                .filter(List.of("Alex", "Bob", "Carl", "Dan", "Eve")::contains).toList();
        assertEquals(List.of("Bob", "Alex"), names);

        // The 0 preset mutes Bob, the first row, and his slider then reads Muted instead of 0 %.
        client.screen.click("0");
        assertEquals(0, PlayerVolumeManager.getPercent(bob.getUUID()));
        assertEquals("Muted", labelled("Muted").get(0).getMessage().getString());
        client.screen.click("100");
        assertEquals(100, PlayerVolumeManager.getPercent(bob.getUUID()));
        // With Bob back at 100, two sliders read 100 %; index 1 is Alex's, the second row, and
        // sliding it to the end gives 200.
        slide(labelled("100 %").get(1), 1);
        assertEquals(200, PlayerVolumeManager.getPercent(alex.getUUID()));
        // Sliding the range to the start gives 3, its lowest value.
        slide(client.screen.widget("Target range: 16 m"), 0);
        assertEquals(3, ClientConfig.CLIENT.volumeTargetRange.get());

        client.press(GLFW.GLFW_KEY_ESCAPE);
        // Volumes are saved under a different config folder from client.toml.
        Path volumes = GAME_DIR.resolve("config/simplevoicedistance/player_volumes.properties");
        assertTrue(read(volumes).contains(alex.getUUID() + "=200"));
        assertTrue(read(CLIENT_TOML).contains("volumeTargetRange = 3"));
    }
}
