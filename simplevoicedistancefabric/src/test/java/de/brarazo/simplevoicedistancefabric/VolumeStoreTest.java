/*
 * Seeds the volume properties file with 30 % for Bob and checks that the Players screen reads it.
 * It then moves Alex's slider and checks that Done writes both volumes back as UUID=percent
 * entries.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class VolumeStoreTest extends GameFixture {
    @Test
    void volumesAreReadFromAndWrittenToThePropertiesFile() throws IOException {
        ServerPlayer bob = new ServerPlayer("Bob", 5, 64, 0);
        Files.createDirectories(VOLUMES.getParent());
        Files.writeString(VOLUMES, bob.getUUID() + "=30\n");
        startAndJoin();
        server.join(bob);
        alex.x = 10;
        client.tick();

        press(J);
        click("Players");
        assertEquals(List.of("Target range: 16 m", "30 %", "100 %"), sliders());
        // A quarter of the slider's travel gives 50 %, consistent with a slider that spans 0 to
        // 200 %.
        slide(widgets("Slider").get(2), 0.25);
        click("Done");

        Properties stored = new Properties();
        stored.load(Files.newBufferedReader(VOLUMES));
        assertEquals("30", stored.getProperty(bob.getUUID().toString()));
        assertEquals("50", stored.getProperty(alex.getUUID().toString()));
        // Exactly two entries: Bob's seeded 30 survives the save beside Alex's new 50.
        assertEquals(2, stored.size());
    }
}
