/*
 * Checks that the HUD status icon follows the voice chat client state, reading the texture name of
 * the HUD's blit with the default icon folder cut off. Each step adds a state on top of the last:
 * talking, then muted, then disabled shows deafened, then disconnected. Turning statusIcons off
 * brings back normal.png while still disconnected.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistance.config.ClientConfig;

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
        return hud("blit").what().replace("simplevoicedistance:textures/gui/icons/default/", "");
    }

    @Test
    void theHudIconFollowsTheVoiceChatState() {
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

        ClientConfig.CLIENT.statusIcons.set(false);
        assertEquals("normal.png", icon());
    }
}
