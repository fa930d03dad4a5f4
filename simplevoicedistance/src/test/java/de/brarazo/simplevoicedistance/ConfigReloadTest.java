/*
 * Edits the server TOML on disk and triggers a reload of the server config. It then checks that
 * the new cooldown reaches ServerConfig and the ServerSettingsPacket sent to Alex.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistance.config.ServerConfig;
import de.brarazo.simplevoicedistance.network.ServerSettingsPacket;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.forge1201.ForgeGame;

class ConfigReloadTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void anEditedServerConfigIsSentToEveryPlayerOnReload() throws IOException {
        // Depends on the file holding cooldownSeconds = 1 after startup. If the text differs,
        // replace changes nothing and the assert on 7 fails.
        Files.writeString(SERVER_TOML, Files.readString(SERVER_TOML).replace("cooldownSeconds = 1", "cooldownSeconds = 7"));
        ForgeGame.reloadServerConfig();
        assertEquals(7, ServerConfig.SERVER.cooldownSeconds.get());
        // Decodes Alex's first packet, which holds only while nothing else was sent to Alex
        // between joining and the reload.
        ServerSettingsPacket sent = (ServerSettingsPacket) NetworkRegistry.channels()
                .get(new ResourceLocation("simplevoicedistance", "network")).decode(alex.received.get(0).data());
        assertEquals(7, sent.cooldownSeconds);
    }
}
