/*
 * Checks through VoiceChat.server() whether a voice packet from one player reaches another: first
 * by distance against the speaker's range plus a margin, capped by the broadcast range, then by
 * voice group membership. The broadcast range is set before startAndJoin, so it is in place once
 * the game runs. Both tests use GameFixture's steve and alex, moving alex along the x axis.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;
import de.maxhenkel.voicechat.api.events.LocationalSoundPacketEvent;
import de.maxhenkel.voicechat.api.events.SoundPacketEvent;
import de.maxhenkel.voicechat.api.events.StaticSoundPacketEvent;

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

    /**
     * True when the server delivers a packet of the given event type from one player to the other;
     * the type varies so that entity, static and locational packets are each checked against the
     * same limits.
     */
    private static boolean heard(ServerPlayer from, ServerPlayer to, Class<? extends SoundPacketEvent> type) {
        return VoiceChat.server().sendSound(from.getUUID(), to.getUUID(), type);
    }

    @Test
    void voiceIsCutOffBeyondTheSpeakersRangePlusMarginCappedByTheBroadcastRange() {
        // Normal is 15, plus the 2-block margin: 17 still hears, 18 does not.
        alex.setPos(17, 64, 0);
        assertTrue(heard(steve, alex, EntitySoundPacketEvent.class));
        alex.setPos(18, 64, 0);
        assertFalse(heard(steve, alex, StaticSoundPacketEvent.class));
        // T moves Steve to the wider mode that the later lines treat as Call, so 18 blocks is
        // heard again.
        press(GLFW.GLFW_KEY_T);
        assertTrue(heard(steve, alex, LocationalSoundPacketEvent.class));
        // The listener's own mode plays no part.
        alex.setPos(20, 64, 0);
        // Alex speaks now in Normal, so his limit stays 15 + 2 = 17 and 20 blocks fails, though
        // Steve's mode is wider.
        assertFalse(heard(alex, steve, EntitySoundPacketEvent.class));
        // Call is 30 + 2, but the broadcast range of 25 caps it.
        alex.setPos(25, 64, 0);
        assertTrue(heard(steve, alex, EntitySoundPacketEvent.class));
        alex.setPos(26, 64, 0);
        // 26 is past the cap of 25, even though Call's 32 would reach it.
        assertFalse(heard(steve, alex, EntitySoundPacketEvent.class));
    }

    @Test
    void playersOfTheSameGroupAlwaysHearEachOther() {
        // 100 blocks is beyond every range, so only the shared group can carry the voice, in both
        // directions.
        alex.setPos(100, 64, 0);
        VoiceChat.server().connection(steve.getUUID()).setGroup(new VoiceGroup("team"));
        VoiceChat.server().connection(alex.getUUID()).setGroup(new VoiceGroup("team"));
        assertTrue(heard(steve, alex, StaticSoundPacketEvent.class));
        assertTrue(heard(alex, steve, EntitySoundPacketEvent.class));

        // Both players still have a group, but different ones, so the distance rule applies again.
        VoiceChat.server().connection(alex.getUUID()).setGroup(new VoiceGroup("other"));
        assertFalse(heard(steve, alex, StaticSoundPacketEvent.class));
        // Both groups are cleared so the other test sees players without a group.
        VoiceChat.server().connection(steve.getUUID()).setGroup(null);
        VoiceChat.server().connection(alex.getUUID()).setGroup(null);
    }
}
