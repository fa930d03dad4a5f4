/*
 * Checks what starting the mod registers before anyone joins. This covers the default client and
 * server TOML files, and a config screen factory that builds the settings screen. It also covers
 * four network payloads with their direction and version, and five key mappings with their default
 * keys. The payloads are reduced to their path and toServer flag so the check covers each one's
 * direction.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceneoforge.screen.VoiceSettingsScreen;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest extends GameFixture {
    @BeforeAll
    static void play() {
        start();
    }

    @Test
    void modRegistersConfigsScreenPayloadsAndKeys() throws Exception {
        assertTrue(read(CLIENT_TOML).contains("[voice_hud]"));
        assertTrue(read(SERVER_TOML).contains("[voice_distance.whisper]"));

        ModContainer mod = ModList.get().getModContainerById("simplevoicedistanceneoforge").orElseThrow();
        // The factory is called with a null parent and must still return a settings screen.
        assertInstanceOf(VoiceSettingsScreen.class, mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null));

        Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = PayloadRegistrar.registered();
        // true marks the two payloads a client sends to the server; the sync and mode payloads go
        // the other way.
        assertEquals(Map.of("change_mode", true, "save_settings", true, "sync_settings", false, "player_mode", false),
                payloads.entrySet().stream().collect(Collectors.toMap(e -> e.getKey().path(), e -> e.getValue().toServer())));
        payloads.values().forEach(registration -> assertEquals("2", registration.version()));

        // The numbers are the GLFW codes of T, R, K, V and J, the keys the other tests press; the
        // list is in registration order, so adding or reordering a mapping changes it.
        assertEquals(List.of("key.simplevoicedistance.cycle=84", "key.simplevoicedistance.cycle_back=82", "key.simplevoicedistance.toggle_hud=75",
                        "key.simplevoicedistance.toggle_range=86", "key.simplevoicedistance.open_settings=74"),
                client.options.keyMappings.stream().map(key -> key.getName() + "=" + key.getKey()).toList());
    }
}
