/*
 * Checks chat lines from players. A line from a player gets that player's voice range appended in
 * gray, and a line from the Util.f_137441_ sender is left unchanged. Turning off showChatPrefix in
 * either the client config or the server config removes the suffix.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.config.ServerConfig;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceManager.Mode;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChatSuffixTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
        // Clears the messages from joining so that chat() reads only lines this test feeds in.
        client.f_91074_.messages.clear();
    }

    /**
     * Passes one line through the client's chat path and returns the last line shown, which is the
     * altered form.
     */
    private static Component chat(java.util.UUID sender, String text) {
        client.receiveChat(sender, Component.m_237113_(text));
        List<Component> shown = client.f_91074_.messages;
        return shown.get(shown.size() - 1);
    }

    @Test
    void aPlayersChatLineGetsTheSendersRangeInGrayWhenBothSettingsAllowIt() {
        VoiceDistanceData.setMode(alex.m_20148_(), Mode.CALL);
        Component line = chat(alex.m_20148_(), "<Alex> hi");
        // With Alex in CALL mode the suffix is " 30m" plus a symbol, added as a sibling component
        // so its colour can be checked apart from the text.
        assertEquals("<Alex> hi 30m\uD83D\uDD0A", line.getString());
        assertEquals(ChatFormatting.GRAY.color, line.getSiblings().get(0).getStyle().color().value());
        assertEquals("Server restarts", chat(Util.f_137441_, "Server restarts").getString());

        ClientConfig.CLIENT.showChatPrefix.set(false);
        assertEquals("<Alex> hi", chat(alex.m_20148_(), "<Alex> hi").getString());
        // Restores the client flag before turning off the server flag, so that the last assert
        // tests the server setting by itself.
        ClientConfig.CLIENT.showChatPrefix.set(true);
        ServerConfig.SERVER.showChatPrefix.set(false);
        assertEquals("<Alex> hi", chat(alex.m_20148_(), "<Alex> hi").getString());
    }
}
