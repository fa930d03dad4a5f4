/*
 * Checks that chat received from Alex gets his current range appended in gray: 15m for NORMAL, and
 * 48m after he switches to SHOUT. The suffix disappears when the server's showChatPrefix is off,
 * and also when the client's "Range in chat" toggle is clicked off.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistancefabric.network.ChangeModePayload;
import de.brarazo.simplevoicedistancefabric.voicemanager.VoiceDistanceManager.Mode;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class ChatSuffixTest extends GameFixture {
    private static Component lastLine() {
        // The last entry is the newest chat line.
        List<Component> lines = client.gui.hud.getChat().lines;
        return lines.get(lines.size() - 1);
    }

    @Test
    void receivedChatGetsTheSendersRangeOnlyWhenBothSettingsAllowIt() {
        startAndJoin();
        server.chat(alex, "hi");
        assertEquals("<Alex> hi 15m", lastLine().getString());
        // The range suffix is the line's first sibling.
        assertEquals(ChatFormatting.GRAY, lastLine().getSiblings().get(0).getStyle().color());

        // Alex shouts: the suffix follows his mode.
        fromAlex(new ChangeModePayload(Mode.SHOUT.ordinal()));
        server.chat(alex, "HEY");
        assertEquals("<Alex> HEY 48m", lastLine().getString());

        // alexSavesSettings makes Alex op first, so the server applies this change.
        alexSavesSettings(settings -> settings.showChatPrefix = false);
        server.chat(alex, "quiet");
        assertEquals("<Alex> quiet", lastLine().getString());

        alexSavesSettings(settings -> settings.showChatPrefix = true);
        press(J);
        // With the server setting back on, the client toggle alone removes the suffix; the screen
        // is closed before the chat arrives.
        click("Range in chat");
        client.gui.setScreen(null);
        server.chat(alex, "plain");
        assertEquals("<Alex> plain", lastLine().getString());
    }
}
