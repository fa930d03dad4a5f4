/*
 * Sends voice packets between players through the voice chat server to check the mod's cut-off. A
 * speaker is heard only within their own mode's distance plus a 2-block margin, capped by the
 * server's broadcast range. Players in the same group hear each other at any distance. The game
 * starts once for the class, so the tests share players and modes and each sets the positions it
 * needs.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;
import de.maxhenkel.voicechat.api.events.LocationalSoundPacketEvent;
import de.maxhenkel.voicechat.api.events.SoundPacketEvent;
import de.maxhenkel.voicechat.api.events.StaticSoundPacketEvent;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.voicechat.VoiceChat;
import standin.voicechat.VoiceGroup;

class VoicePluginTest extends GameFixture {
    @BeforeAll
    static void play() {
        // A broadcast range of 25, below CALL's 30, lets the first test show the cap.
        VoiceChat.server().setBroadcastRange(25);
        startAndJoin();
    }

    /**
     * Returns whether a packet of the given event type sent by one player reaches the other.
     */
    private static boolean heard(ServerPlayer from, ServerPlayer to, Class<? extends SoundPacketEvent> type) {
        return VoiceChat.server().sendSound(from.getUUID(), to.getUUID(), type);
    }

    @Test
    void voiceIsCutOffBeyondTheSpeakersRangeCappedByTheBroadcastRange() {
        // NORMAL is 15 + 2 margin.
        assertFalse(heard(steve, alex, LocationalSoundPacketEvent.class));
        // 17 = 15 + 2 is the farthest point still heard in NORMAL.
        alex.x = 17;
        assertTrue(heard(steve, alex, EntitySoundPacketEvent.class));
        // At 20 only the wider CALL range, reached by pressing T, lets the voice through.
        alex.x = 20;
        press(T);
        assertTrue(heard(steve, alex, LocationalSoundPacketEvent.class));
        // The listener's own mode plays no part.
        assertFalse(heard(alex, steve, EntitySoundPacketEvent.class));
        // Call is 30, but the broadcast range of 25 caps it.
        alex.x = 25;
        // 25 is heard and 26 is not, so the limit is min(30 + 2, 25) = 25.
        assertTrue(heard(steve, alex, EntitySoundPacketEvent.class));
        alex.x = 26;
        assertFalse(heard(steve, alex, EntitySoundPacketEvent.class));
    }

    @Test
    void playersOfTheSameGroupAlwaysHearEachOther() {
        alex.x = 100;
        VoiceChat.server().connection(steve.getUUID()).setGroup(new VoiceGroup("team"));
        VoiceChat.server().connection(alex.getUUID()).setGroup(new VoiceGroup("team"));
        // At 100 blocks, beyond every range, group members are still heard, for both the static
        // and the entity event types.
        assertTrue(heard(steve, alex, StaticSoundPacketEvent.class));
        assertTrue(heard(alex, steve, EntitySoundPacketEvent.class));

        VoiceChat.server().connection(alex.getUUID()).setGroup(new VoiceGroup("other"));
        // Different group names break the link, and 100 blocks is too far for range alone.
        assertFalse(heard(steve, alex, EntitySoundPacketEvent.class));
    }
}
