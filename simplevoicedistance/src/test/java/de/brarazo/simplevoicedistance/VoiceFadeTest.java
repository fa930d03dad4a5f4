package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistance.voicemanager.PlayerVolumeManager;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

class VoiceFadeTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    private static float gain(String speaker, double x) {
        return VoiceChat.client().play(UUID.nameUUIDFromBytes(speaker.getBytes()), new Pos(x, 64, 0));
    }

    @Test
    void gainFallsPastTheFadeStartAndFollowsThePlayersVolume() {
        // Normal is 15 blocks, the fade starts at 65 % (9.75).
        assertEquals(1.0f, gain("A", 9), 1e-4);
        // 12 blocks: progress 3/7, smoothstep 0.3936, (1 - 0.3936)^2 = 0.3677.
        assertEquals(0.3677f, gain("B", 12), 1e-3);
        assertEquals(0.0f, gain("C", 15), 1e-4);

        PlayerVolumeManager.set(UUID.nameUUIDFromBytes("D".getBytes()), 50);
        assertEquals(0.5f, gain("D", 3), 1e-4);
        // Later events on a channel move a quarter of the way to the new fade.
        assertEquals(0.5f * (1 + (0.3677f - 1) * 0.25f), gain("D", 12), 1e-3);
    }
}
