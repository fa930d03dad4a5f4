/*
 * Checks the single welcome line sent when Steve joins and the colour of its feedback part. It
 * also checks that nothing is shown when either the server's or the client's showWelcomeMessage is
 * false.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistancefabric1_20_1.config.ClientConfig;
import de.brarazo.simplevoicedistancefabric1_20_1.config.ServerConfig;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import org.junit.jupiter.api.Test;

class WelcomeTest extends GameFixture {
    @Test
    void welcomeIsShownOnlyWhenServerAndClientAllowIt() {
        startAndJoin();
        List<class_2561> messages = client.field_1724.messages;
        assertEquals(List.of("Simple Voice Distance 1.0.0 by exampledev is active. Send feedback"),
                messages.stream().map(class_2561::getString).toList());
        // The feedback part is the first sibling of the first sibling of the message, two levels
        // below the root component.
        class_5250 feedback = (class_5250) ((class_5250) ((class_5250) messages.get(0)).getSiblings().get(0)).getSiblings().get(0);
        assertEquals(class_124.field_1075, feedback.getStyle().color());

        // The flag is changed on the live ServerConfig.get() instance, and join reconnects Steve.
        // The empty list shows his messages start empty after a join and the welcome was not sent
        // again.
        ServerConfig.get().showWelcomeMessage = false;
        join();
        assertTrue(client.field_1724.messages.isEmpty());

        // The server flag is restored first, so in this join only the client flag can block the
        // message.
        ServerConfig.get().showWelcomeMessage = true;
        ClientConfig.get().showWelcomeMessage = false;
        join();
        assertTrue(client.field_1724.messages.isEmpty());
    }
}
