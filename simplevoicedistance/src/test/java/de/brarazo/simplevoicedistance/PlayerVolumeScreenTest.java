/*
 * Joins four more players at different distances and states, then checks the Players page of the
 * settings screen. It checks which players are listed and in what order, and how the 0 and 100
 * pills and the volume slider set a player's percent. It also checks that the target range slider
 * sets volumeTargetRange and that Done writes both values to disk.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.voicemanager.PlayerVolumeManager;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PlayerVolumeScreenTest extends GameFixture {
    static ServerPlayer bob;

    @BeforeAll
    static void play() {
        startAndJoin();
        // Alex moves to 10 blocks so that Bob at 5 comes first. Carl at 40 lies past the 16-block
        // target range, Dave is a spectator and Eve is vanished.
        alex.x = 10;
        bob = server.join(new ServerPlayer("Bob", 0, 64, 5));
        server.join(new ServerPlayer("Carl", 40, 64, 0));
        server.join(new ServerPlayer("Dave", 3, 64, 0)).spectator = true;
        server.join(new ServerPlayer("Eve", 4, 64, 0)).vanished = true;
    }

    @Test
    void nearbyPlayersNearestFirstWithSlidersPillsAndTargetRange() throws IOException {
        press(GLFW.GLFW_KEY_J);
        click("Players");
        List<String> names = client.render().drawn.stream().map(GuiGraphics.Drawn::what)
                .filter(List.of("Alex", "Bob", "Carl", "Dave", "Eve")::contains).toList();
        // Only Bob and Alex are listed, nearest first.
        assertEquals(List.of("Bob", "Alex"), names);

        // Rows follow the list order, so index 0 of a repeated label is Bob's row and index 1 is
        // Alex's.
        click(widgets("0").get(0));
        assertEquals(0, PlayerVolumeManager.getPercent(bob.m_20148_()));
        click(widgets("100").get(0));
        assertEquals(100, PlayerVolumeManager.getPercent(bob.m_20148_()));
        // The right end of Alex's slider gives 200 %.
        slide(widgets("100 %").get(1), 1.0);
        assertEquals(200, PlayerVolumeManager.getPercent(alex.m_20148_()));
        // The left end of the target range slider is 3 blocks.
        slide(widget("Target range 16 blocks"), 0.0);
        assertEquals(3, ClientConfig.CLIENT.volumeTargetRange.get());

        // Closing with Done is what writes player_volumes.properties and the client TOML, as the
        // reads below show.
        click("Done");
        String saved = Files.readString(GAME_DIR.resolve("config/simplevoicedistance/player_volumes.properties"));
        assertTrue(saved.contains(alex.m_20148_() + "=200"), saved);
        assertTrue(Files.readString(CLIENT_TOML).contains("volumeTargetRange = 3"));
    }
}
