/*
 * Checks the text of the one message shown after login and the full style of its nested feedback
 * part. It also checks that nothing is shown when either the server's or the client's
 * showWelcomeMessage is false.
 */
package de.brarazo.simplevoicedistanceforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceforge.config.ServerConfig;

import java.net.URI;
import java.util.List;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import org.junit.jupiter.api.Test;

class WelcomeTest extends GameFixture {
    @Test
    void welcomeOnLoginOnlyWhenServerAndClientAllowIt() {
        startAndJoin();
        List<Component> messages = client.player.messages;
        assertEquals(List.of("Simple Voice Distance 1.0.0 by modauthor is active. Send feedback"),
                messages.stream().map(Component::getString).toList());
        // The feedback part is the first sibling of the first sibling of the message. Each cast
        // throws ClassCastException if a level is not a MutableComponent.
        MutableComponent feedback = (MutableComponent) ((MutableComponent) ((MutableComponent) messages.get(0)).getSiblings().get(0)).getSiblings().get(0);
        // The style is compared whole: the 0x55FFFF colour, the boolean flag set to true, and a
        // ClickEvent.OpenUrl, so a change to any of them fails.
        assertEquals(new Style(TextColor.fromRgb(0x55FFFF), true, new ClickEvent.OpenUrl(URI.create("https://feedback.example/simple-voice-distance/issues"))),
                feedback.getStyle());

        // join reconnects Steve, and his list is empty afterwards, so the welcome is not sent
        // again while the server flag is off.
        ServerConfig.SERVER.showWelcomeMessage.set(false);
        join();
        assertTrue(client.player.messages.isEmpty());

        // The server flag is restored first, so in this join only the client flag can block the
        // message.
        ServerConfig.SERVER.showWelcomeMessage.set(true);
        ClientConfig.CLIENT.showWelcomeMessage.set(false);
        join();
        assertTrue(client.player.messages.isEmpty());
    }
}
