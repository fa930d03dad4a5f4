/*
 * Checks that the welcome line reaches chat once per connection, and only when both the client's
 * and the server's showWelcomeMessage allow it. start() launches without joining, so each join in
 * the test opens a fresh connection. The client's chat is never cleared between connections, so
 * the count staying at 1 shows that the message was held back.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.config.ServerConfig;
import de.brarazo.simplevoicedistanceneoforge.network.SyncSettingsPacket;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.neoforge.NeoForgeGame;

class WelcomeTest extends GameFixture {
    private static final String WELCOME = "Simple Voice Distance 1.0.0 by example-dev is active. Send feedback";

    @BeforeAll
    static void play() {
        start();
    }

    private static List<String> chat() {
        return client.chat.stream().map(Component::getString).toList();
    }

    @Test
    void welcomeOncePerConnectionWhenServerAndClientAllowIt() {
        join();
        assertEquals(List.of(WELCOME), chat());
        // A later settings sync does not repeat it.
        NeoForgeGame.reloadServerConfigs();
        assertEquals(1, chat().size());

        client.disconnect();
        ClientConfig.set(ClientConfig.CLIENT.showWelcomeMessage, false);
        join();
        assertEquals(1, chat().size());
        client.disconnect();

        ClientConfig.set(ClientConfig.CLIENT.showWelcomeMessage, true);
        // The client allows it again, but the server now refuses, so the count still stays at 1.
        ServerConfig.SERVER.showWelcomeMessage.set(false);
        join();
        assertEquals(1, chat().size());
        // The server allows it again: the next sync of this connection shows it.
        ServerConfig.SERVER.showWelcomeMessage.set(true);
        // Sending the settings packet to all players is another sync on the open connection;
        // nothing was shown on it yet, so the welcome now appears as the second line.
        PacketDistributor.sendToAllPlayers(SyncSettingsPacket.fromConfig());
        assertEquals(List.of(WELCOME, WELCOME), chat());
    }
}
