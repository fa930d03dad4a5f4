/*
 * Checks which status icon the HUD draws first as the voice client's state changes. Each state is
 * added on top of the previous one, so the order shows their priority: talking over normal, muted
 * over talking, deafened over muted, disconnected over all. With statusIcons off, the normal icon
 * is drawn whatever the state.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.voicechat.ClientApi;
import standin.voicechat.VoiceChat;

class VoiceStatusTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    private static String icon() {
        // The first drawn element is taken as the status icon, with the default icon folder cut
        // off to leave the file name.
        return client.render().drawn.get(0).what().replace("simplevoicedistanceneoforge:textures/gui/icons/default/", "");
    }

    @Test
    void muteDeafenDisconnectAndTalkingChangeTheHudIcon() {
        ClientApi voice = VoiceChat.client();
        assertEquals("normal.png", icon());
        voice.talk();
        assertEquals("talking.png", icon());
        voice.setMuted(true);
        assertEquals("muted.png", icon());
        voice.setDisabled(true);
        assertEquals("deafened.png", icon());
        voice.setConnected(false);
        assertEquals("disconnected.png", icon());

        ClientConfig.set(ClientConfig.CLIENT.statusIcons, false);
        assertEquals("normal.png", icon());
    }
}
