/*
 * Sends voice packets between Steve and Alex through VoiceChat.server().sendSound and checks
 * whether each one is heard. The speaker's own mode sets the range, the server broadcast range of
 * 25 caps it, and a shared group overrides distance. Both tests use the players joined once in
 * play, so Alex's x, Steve's mode and any groups left set carry from one test into the other.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;
import de.maxhenkel.voicechat.api.events.LocationalSoundPacketEvent;
import de.maxhenkel.voicechat.api.events.SoundPacketEvent;
import de.maxhenkel.voicechat.api.events.StaticSoundPacketEvent;

import java.util.List;

import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.voicechat.VoiceChat;
import standin.voicechat.VoiceGroup;

class VoicePluginTest extends GameFixture {
    @BeforeAll
    static void play() {
        // The broadcast range is set before startAndJoin, so it is in place from the first packet
        // on.
        VoiceChat.server().setBroadcastRange(25);
        startAndJoin();
    }

    private static boolean heard(class_3222 from, class_3222 to, Class<? extends SoundPacketEvent> type) {
        return VoiceChat.server().sendSound(from.method_5667(), to.method_5667(), type);
    }

    @Test
    void voiceIsCutOffBeyondTheSpeakersRangeCappedByTheBroadcastRange() {
        // At 20 blocks with Steve in the default 15m mode, the entity, locational and static types
        // are all cut off alike.
        alex.x = 20;
        for (Class<? extends SoundPacketEvent> type : List.of(EntitySoundPacketEvent.class, LocationalSoundPacketEvent.class, StaticSoundPacketEvent.class)) {
            assertFalse(heard(steve, alex, type), type.getSimpleName());
        }
        // T moves Steve to the 30m mode, so the same 20 blocks now passes.
        press(GLFW.GLFW_KEY_T);
        assertTrue(heard(steve, alex, LocationalSoundPacketEvent.class));
        // The listener's own mode plays no part.
        assertFalse(heard(alex, steve, EntitySoundPacketEvent.class));
        // Call is 30, but the broadcast range of 25 caps it; the limit itself still hears.
        alex.x = 25;
        assertTrue(heard(steve, alex, EntitySoundPacketEvent.class));
        alex.x = 26;
        assertFalse(heard(steve, alex, EntitySoundPacketEvent.class));
    }

    @Test
    void playersOfTheSameGroupAlwaysHearEachOther() {
        // At 100 blocks any range check fails, so only the matching group lets audio through, in
        // both directions.
        alex.x = 100;
        VoiceChat.server().connection(steve.method_5667()).setGroup(new VoiceGroup("team"));
        VoiceChat.server().connection(alex.method_5667()).setGroup(new VoiceGroup("team"));
        assertTrue(heard(steve, alex, StaticSoundPacketEvent.class));
        assertTrue(heard(alex, steve, EntitySoundPacketEvent.class));

        // Moving one player to a group of another name is enough to cut the packet off again.
        VoiceChat.server().connection(alex.method_5667()).setGroup(new VoiceGroup("other"));
        assertFalse(heard(steve, alex, StaticSoundPacketEvent.class));
        // Both groups are reset to null so the shared players carry no group into the other test.
        VoiceChat.server().connection(steve.method_5667()).setGroup(null);
        VoiceChat.server().connection(alex.method_5667()).setGroup(null);
    }
}
