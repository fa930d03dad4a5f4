/*
 * Runs the mod's entrypoints without a join and checks that both config files are created and that
 * exactly one data pack is generated. It then checks that joining, the cycle key T and the range
 * key V work end to end.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import org.junit.jupiter.api.Test;

class StartTest extends GameFixture {
    @Test
    void entrypointsLoadConfigsAndRegisterNetworkingEventsKeysHudAndPack() throws IOException {
        start();
        assertTrue(Files.exists(GAME_DIR.resolve("config/simplevoicedistance-server.json")));
        assertTrue(Files.exists(GAME_DIR.resolve("config/simplevoicedistance-client.json")));
        assertEquals(1, FabricDataGenerator.run().getPacks().size());

        // JOIN sends the settings (the client greets), T cycles, V shows the range in the level pass.
        steve = client.connect(server, "Steve", 0, 64, 0);
        // One chat line: the welcome sent after the first settings sync.
        assertEquals(1, client.gui.hud.getChat().lines.size());
        press(T);
        assertEquals("30m", hudText());
        // 100 ticks (5 s) outlast the 3 s default range display that T started, so the gizmos
        // checked next come from V.
        ticks(100);
        press(V);
        assertEquals(false, client.render().gizmos().isEmpty());
    }
}
