/*
 * Checks that chat messages get the sender's range as a [Nm] suffix, that the suffix follows mode
 * changes, and that it is left off when either the server or the client config disables it.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistancefabric1_20_1.config.ClientConfig;
import de.brarazo.simplevoicedistancefabric1_20_1.config.ServerConfig;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ChatSuffixTest extends GameFixture {
    /**
     * Sends a chat line from the client and returns the last line that the server recorded.
     */
    private static String say(String message) {
        client.networkHandler.sendChatMessage(message);
        return server.chat.get(server.chat.size() - 1);
    }

    @Test
    void chatGetsTheRangeOnlyWhenServerAndClientAllowIt() {
        startAndJoin();
        assertEquals("<Steve> hello [15m]", say("hello"));
        press(GLFW.GLFW_KEY_T);
        assertEquals("<Steve> hello [30m]", say("hello"));

        ServerConfig.get().showChatPrefix = false;
        // A rejoin is needed so that the changed server setting reaches the client in the settings
        // sent at join.
        join();
        assertEquals("<Steve> hello", say("hello"));

        ServerConfig.get().showChatPrefix = true;
        join();
        // The client flag takes effect at once, with no rejoin.
        ClientConfig.get().showChatPrefix = false;
        assertEquals("<Steve> hello", say("hello"));
    }
}
