/*
 * Checks the welcome chat message. After the join done by startAndJoin there is exactly one
 * message, with fixed text and an OPEN_URL click event. Respawning or disconnecting adds nothing
 * to either player. Reconnecting with either the client's or the server's showWelcomeMessage off
 * gives no message, so both must be on.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.config.ServerConfig;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WelcomeTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void welcomeOnLoginOnlyWhenBothSettingsAllowItAndNotOnRespawnOrLogout() {
        LocalPlayer player = client.f_91074_;
        assertEquals(1, player.messages.size());
        Component welcome = player.messages.get(0);
        assertEquals("Simple Voice Distance 1.0.0 by ExampleDev is active. Send feedback", welcome.getString());
        // The link sits two levels down: the message's first sibling, then that sibling's first
        // sibling.
        ClickEvent link = welcome.getSiblings().get(0).getSiblings().get(0).getStyle().clickEvent();
        assertEquals(ClickEvent.Action.OPEN_URL, link.action());

        client.respawn();
        assertTrue(client.f_91074_.messages.isEmpty());
        // The field holds a new player after the respawn, so it is read again to check the
        // disconnect on that player.
        player = client.f_91074_;
        client.disconnect();
        assertTrue(player.messages.isEmpty());

        ClientConfig.CLIENT.showWelcomeMessage.set(false);
        client.connect(server, "Steve", 0, 64, 0);
        assertTrue(client.f_91074_.messages.isEmpty());
        client.disconnect();
        ClientConfig.CLIENT.showWelcomeMessage.set(true);
        ServerConfig.SERVER.showWelcomeMessage.set(false);
        client.connect(server, "Steve", 0, 64, 0);
        assertTrue(client.f_91074_.messages.isEmpty());
    }
}
