/*
 * Sends chat as Steve and checks the line the server records. In normal and call mode the current
 * range and [voice] follow the text, and a command arrives as typed. Turning off either the
 * server's or the client's showChatPrefix drops the suffix.
 */
package de.brarazo.simplevoicedistanceforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.platform.InputConstants;

import de.brarazo.simplevoicedistanceforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceforge.config.ServerConfig;

import org.junit.jupiter.api.Test;

class ChatSuffixTest extends GameFixture {
    /**
     * Returns the last server chat line, so each call must add exactly one line for the check to
     * see its own message.
     */
    private static String say(String message) {
        client.getConnection().sendChat(message);
        return server.chat.get(server.chat.size() - 1);
    }

    @Test
    void outgoingChatGetsTheRangeOnlyWhenServerAndClientAllowIt() {
        startAndJoin();
        assertEquals("<Steve> hello 15m [voice]", say("hello"));
        press(InputConstants.KEY_T);
        assertEquals("<Steve> hello 30m [voice]", say("hello"));
        // A command reaches the server as typed.
        assertEquals("<Steve> /tp Alex", say("/tp Alex"));

        // Each flag is set on the live config value, and the next message already reflects it
        // without a restart.
        ServerConfig.SERVER.showChatPrefix.set(false);
        assertEquals("<Steve> hello", say("hello"));

        ServerConfig.SERVER.showChatPrefix.set(true);
        ClientConfig.CLIENT.showChatPrefix.set(false);
        assertEquals("<Steve> hello", say("hello"));
    }
}
