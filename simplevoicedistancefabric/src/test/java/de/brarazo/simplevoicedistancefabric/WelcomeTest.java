/*
 * Checks the welcome chat line. It appears after the first settings sync with a clickable feedback
 * link and is not repeated by later syncs. It is skipped on a rejoin when either the server or the
 * client setting turns it off.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import org.junit.jupiter.api.Test;

class WelcomeTest extends GameFixture {
    private static int lines() {
        return client.gui.hud.getChat().lines.size();
    }

    /**
     * The disconnect resets the client state, so the reconnect goes through a first settings sync
     * again.
     */
    private static void rejoin() {
        client.disconnect();
        steve = client.connect(server, "Steve", 0, 64, 0);
    }

    @Test
    void welcomeAfterTheFirstSettingsSyncOnlyWhenServerAndClientAllowIt() {
        startAndJoin();
        Component welcome = client.gui.hud.getChat().lines.get(0);
        assertEquals("Simple Voice Distance 1.0.0 by sampledev is active. Send feedback", welcome.getString());
        // The link is the first sibling of the message's first sibling.
        Style link = welcome.getSiblings().get(0).getSiblings().get(0).getStyle();
        assertEquals(new Style(ChatFormatting.AQUA, false, true, new ClickEvent.OpenUrl(URI.create("https://git.example/SimpleVoiceDistance-Issues/issues"))), link);

        // A later sync does not greet again; with the server's welcome off a new join stays quiet.
        alexSavesSettings(settings -> settings.showWelcomeMessage = false);
        // Still one line: saving the settings syncs them again, but only the first sync greets.
        assertEquals(1, lines());
        rejoin();
        assertEquals(1, lines());

        // The server allows it again, but Steve turns it off in his settings.
        alexSavesSettings(settings -> settings.showWelcomeMessage = true);
        press(J);
        click("Welcome message");
        client.gui.setScreen(null);
        rejoin();
        // Still one line: the server allows the welcome again, but Steve's own setting blocks it.
        assertEquals(1, lines());
    }
}
