/*
 * Opens the Players volume screen and checks which players are listed and in what order. It checks
 * how the sliders and the 0 and 100 pills set volumes and how the target-range slider widens the
 * list. Done must save the target range and only those volumes that differ from 100 %.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class VolumeScreenTest extends GameFixture {
    /**
     * Keeps the drawn texts that are player names, in draw order, which is the order of the rows.
     */
    private static List<String> rows() {
        return drawn("text").stream().filter(List.of("Alex", "Bob", "Carl", "Dave", "Eve")::contains).toList();
    }

    /**
     * Returns the row-th child labelled label, so row 0 belongs to the first listed player.
     */
    private static AbstractWidget pill(String label, int row) {
        return client.gui.screen().children().stream().filter(w -> w.getMessage().getString().equals(label)).toList().get(row);
    }

    @Test
    void nearbyVisiblePlayersNearestFirstWithVolumeControlsClosingSaves() throws IOException {
        startAndJoin();
        alex.x = 10;
        server.join(new ServerPlayer("Bob", 5, 64, 0));
        ServerPlayer carl = server.join(new ServerPlayer("Carl", 40, 64, 0));
        server.join(new ServerPlayer("Dave", 3, 64, 0)).spectator = true;
        server.join(new ServerPlayer("Eve", 4, 64, 0)).listed = false;
        client.tick();

        press(J);
        click("Players");
        // Carl is beyond his own range, Dave a spectator, Eve vanished.
        assertEquals(List.of("Bob", "Alex"), rows());
        // Slider 0 is the target range, followed by one volume slider per row: Bob at 5 blocks,
        // then Alex at 10, nearest first.
        assertEquals(List.of("Target range: 16 m", "100 %", "100 %"), sliders());

        // Bob's slider at 0 and Alex's 0 pill both give Muted.
        slide(widgets("Slider").get(1), 0);
        clickAt(pill("0", 1).getX() + 5, pill("0", 1).getY() + 5);
        assertEquals(List.of("Target range: 16 m", "Muted", "Muted"), sliders());
        // Bob's 100 pill restores him, Alex's slider at its end gives 200 %, and the range slider
        // at its end gives 48 m.
        clickAt(pill("100", 0).getX() + 5, pill("100", 0).getY() + 5);
        slide(widgets("Slider").get(2), 1);
        slide(widgets("Slider").get(0), 1);
        assertEquals(List.of("Target range: 48 m", "100 %", "200 %"), sliders());

        // Carl walks into range: the list is rebuilt within 20 ticks.
        carl.x = 8;
        // Carl at 8 now lies between Bob at 5 and Alex at 10, so his row goes in the middle.
        ticks(20);
        assertEquals(List.of("Bob", "Carl", "Alex"), rows());

        click("Done");
        String volumes = Files.readString(VOLUMES);
        assertEquals(true, volumes.contains(alex.getUUID() + "=200"));
        // One entry only: Bob went back to 100 % and is not stored.
        assertEquals(1, volumes.lines().filter(line -> line.contains("=")).count());
        assertEquals(48, readConfig("simplevoicedistance-client.json").get("volumeTargetRange").getAsInt());
    }
}
