/*
 * Checks that chat lines from the server get the sender's voice range added as a gray suffix, and
 * that either the client's or the server's showChatPrefix setting turns the suffix off. One game
 * with both players joined is started before the single test. The test sends chat as Alex and
 * reads back the newest line the client received, so each check depends on the mode and settings
 * left by the steps before it.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.config.ServerConfig;
import de.brarazo.simplevoicedistanceneoforge.network.ChangeModePacket;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager.Mode;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.neoforge.NeoForgeGame;

class ChatSuffixTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    private static Component lastLine() {
        // Reads the newest line; this fails if no chat has arrived yet, so it is only called after
        // server.chat.
        return client.chat.get(client.chat.size() - 1);
    }

    @Test
    void playerChatGetsTheSendersRangeInGrayWhenBothSettingsAllowIt() throws Exception {
        server.chat(alex, "hi");
        assertEquals("<Alex> hi 15m\uD83D\uDD0A", lastLine().getString());
        // The suffix is the first sibling of the chat component, so its style can be checked apart
        // from the message text.
        Component suffix = ((MutableComponent) lastLine()).getSiblings().get(0);
        assertEquals(ChatFormatting.GRAY.getColor(), suffix.getStyle().color());

        // Handling the packet directly with Alex as sender switches him to shout, so the next line
        // shows 48m instead of the normal 15m.
        ChangeModePacket.handle(new ChangeModePacket(Mode.SHOUT.ordinal()), () -> alex);
        server.chat(alex, "loud");
        assertEquals("<Alex> loud 48m\uD83D\uDD0A", lastLine().getString());

        ClientConfig.set(ClientConfig.CLIENT.showChatPrefix, false);
        server.chat(alex, "plain");
        assertEquals("<Alex> plain", lastLine().getString());

        // The client setting is turned back on first, so the following steps show that the server
        // setting alone hides the suffix.
        ClientConfig.set(ClientConfig.CLIENT.showChatPrefix, true);
        // The replace only changes the file if it holds the exact text showChatPrefix = true.
        write(SERVER_TOML, read(SERVER_TOML).replace("showChatPrefix = true", "showChatPrefix = false"));
        NeoForgeGame.reloadServerConfigs();
        server.chat(alex, "off");
        assertEquals("<Alex> off", lastLine().getString());
    }
}
