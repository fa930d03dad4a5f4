/*
 * Calls start without any player to check the startup work. Both config files are written with
 * defaults, three key bindings are registered in the order shown, and the data generator yields
 * one pack. Steve then joins, showing the join handler sends the welcome and the HUD shows the
 * default 15m.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_304;
import org.junit.jupiter.api.Test;

class StartTest extends GameFixture {
    @Test
    void entrypointsWriteBothConfigsRegisterTheKeysAndCreateTheDataPack() throws IOException {
        start();

        // readConfig parses the file from disk on each call, so these checks see what start wrote,
        // not values held in memory.
        assertEquals(4.0, readConfig("simplevoicedistance-server.json").get("whisperDistance").getAsDouble());
        assertEquals(1, readConfig("simplevoicedistance-server.json").get("cooldownSeconds").getAsInt());
        assertEquals(-50, readConfig("simplevoicedistance-client.json").get("hudOffsetX").getAsInt());
        assertEquals(true, readConfig("simplevoicedistance-client.json").get("showChatPrefix").getAsBoolean());
        assertEquals(List.of("key.simplevoicedistance.cycle", "key.simplevoicedistance.cycle_back", "key.simplevoicedistance.toggle_hud"),
                KeyBindingHelper.REGISTERED.stream().map(class_304::getTranslationKey).toList());
        assertEquals(1, FabricDataGenerator.run().getPacks().size());

        // The server's JOIN handler and the client's receivers and HUD callback are in place.
        join();
        assertEquals(1, client.field_1724.messages.size());
        assertEquals("15m", hudText());
    }
}
