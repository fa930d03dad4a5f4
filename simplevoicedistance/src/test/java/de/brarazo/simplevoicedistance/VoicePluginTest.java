/*
 * Checks the server-side voice filter by moving Alex along the x axis or changing voice groups,
 * then asking the voice chat server through heard whether a packet of one event type from one
 * player reaches the other. The broadcast range is set to 25 before startAndJoin, so the game
 * starts with that cap in place. The group test puts both players into groups and clears both
 * groups to null at its end.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;
import de.maxhenkel.voicechat.api.events.LocationalSoundPacketEvent;
import de.maxhenkel.voicechat.api.events.SoundPacketEvent;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.voicechat.VoiceChat;
import standin.voicechat.VoiceGroup;

class VoicePluginTest extends GameFixture {
    @BeforeAll
    static void play() {
        VoiceChat.server().setBroadcastRange(25);
        startAndJoin();
    }

    private static boolean heard(ServerPlayer from, ServerPlayer to, Class<? extends SoundPacketEvent> type) {
        // Sends a sound of the given event type from the speaker's id to the listener's id and
        // returns whether it got through.
        return VoiceChat.server().sendSound(from.m_20148_(), to.m_20148_(), type);
    }

    @Test
    void voiceIsCutOffBeyondTheSpeakersRangePlusMarginCappedByTheBroadcastRange() {
        // Steve stands at the origin, so Alex's x is the distance: with NORMAL at 15 blocks plus a
        // margin of 2, 17 is still heard and 17.5 is not.
        alex.x = 17;
        assertTrue(heard(steve, alex, EntitySoundPacketEvent.class));
        alex.x = 17.5;
        assertFalse(heard(steve, alex, EntitySoundPacketEvent.class));
        // T moves Steve to the next mode, so at 20 blocks he is heard again, and the locational
        // event type goes through the same check.
        press(GLFW.GLFW_KEY_T);
        alex.x = 20;
        assertTrue(heard(steve, alex, LocationalSoundPacketEvent.class));
        // Only the speaker's mode counts.
        assertFalse(heard(alex, steve, EntitySoundPacketEvent.class));
        // Call is 30 + 2, but the broadcast range of 25 caps it.
        alex.x = 25;
        assertTrue(heard(steve, alex, EntitySoundPacketEvent.class));
        alex.x = 26;
        assertFalse(heard(steve, alex, EntitySoundPacketEvent.class));
    }

    @Test
    void playersOfTheSameGroupAlwaysHearEachOther() {
        alex.x = 100;
        // Alex is 100 blocks away, beyond every range, so only the shared group name lets the
        // sound through; different group names cut it off again.
        VoiceChat.server().connection(steve.m_20148_()).setGroup(new VoiceGroup("team"));
        VoiceChat.server().connection(alex.m_20148_()).setGroup(new VoiceGroup("team"));
        assertTrue(heard(alex, steve, EntitySoundPacketEvent.class));
        VoiceChat.server().connection(alex.m_20148_()).setGroup(new VoiceGroup("other"));
        assertFalse(heard(alex, steve, EntitySoundPacketEvent.class));
        VoiceChat.server().connection(steve.m_20148_()).setGroup(null);
        VoiceChat.server().connection(alex.m_20148_()).setGroup(null);
    }
}
