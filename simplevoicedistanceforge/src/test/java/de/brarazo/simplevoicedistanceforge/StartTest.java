/*
 * Starts the game without any player and checks the network channel, the two config registrations
 * and the single HUD layer. It then joins Steve and checks the welcome, the HUD text and the
 * packet a T press sends.
 */
package de.brarazo.simplevoicedistanceforge;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class StartTest extends GameFixture {
    @Test
    void modBuildsItsChannelRegistersConfigsAndTheClientListeners() {
        start();
        assertEquals(Identifier.fromNamespaceAndPath("simplevoicedistanceforge", "network"), Simplevoicedistanceforge.CHANNEL.name());
        // accepts returns true for 1 and false for 2, so the next value up is refused.
        assertTrue(Simplevoicedistanceforge.CHANNEL.accepts(1));
        assertFalse(Simplevoicedistanceforge.CHANNEL.accepts(2));
        // ModConfig.ALL holds the client config before the server one. The client file sits in a
        // subfolder, the server file does not.
        assertEquals(List.of(ModConfig.Type.CLIENT + " simplevoicedistanceforge/client.toml", ModConfig.Type.SERVER + " simplevoicedistanceforge-server.toml"),
                ModConfig.ALL.stream().map(config -> config.type() + " " + config.fileName()).toList());
        // The POST_SLEEP_STACK holds exactly one layer, the mod's HUD.
        assertEquals(List.of(Identifier.fromNamespaceAndPath("simplevoicedistanceforge", "voice_distance_hud")),
                client.layers.layers(ForgeLayeredDraw.POST_SLEEP_STACK));

        // Login (welcome), HUD layer, key mapping and tick listeners are in place; T sends
        // ChangeModePacket as id 0 with the ordinal of CALL.
        join();
        assertEquals(1, client.player.messages.size());
        assertEquals("15m", hudText());
        press(InputConstants.KEY_T);
        // Index 0 is the mode packet only if nothing was sent on the connection before T,
        // including during join.
        ClientPacketListener.Sent sent = client.getConnection().sent.get(0);
        assertEquals(Simplevoicedistanceforge.CHANNEL.name(), sent.channel());
        assertArrayEquals(new byte[] {0, 0, 0, 0, 2}, sent.data());
    }
}
