/*
 * Checks that the HUD icon follows the voice client's state, read as the first texture drawn.
 * Disconnected wins over deafened, deafened over muted, and muted over talking.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import standin.voicechat.ClientApi;
import standin.voicechat.VoiceChat;

class VoiceStatusTest extends GameFixture {
    private static String icon() {
        return drawn("blit").get(0);
    }

    @Test
    void hudIconFollowsMuteDeafenDisconnectAndTalking() {
        startAndJoin();
        String base = "simplevoicedistance:textures/gui/icons/default/";
        assertEquals(base + "normal.png", icon());
        ClientApi voice = VoiceChat.client();
        voice.talk();
        assertEquals(base + "talking.png", icon());
        voice.setMuted(true);
        assertEquals(base + "muted.png", icon());
        voice.setDisabled(true);
        assertEquals(base + "deafened.png", icon());
        voice.setConnected(false);
        assertEquals(base + "disconnected.png", icon());
        voice.setConnected(true);
        voice.setDisabled(false);
        voice.setMuted(false);
        // Clearing every flag brings talking back, so the talking state has lasted through the
        // other changes.
        assertEquals(base + "talking.png", icon());
    }
}
