package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

class VoiceFadeTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    /** The gain a voice from this distance east of Steve leaves on its OpenAL source. */
    private static float gain(UUID speaker, double distance) {
        return VoiceChat.client().play(speaker, new Pos(distance, 64, 0));
    }

    @Test
    void gainFallsPastTheFadeStartAndFollowsThePlayersVolume() {
        // Normal is 15 blocks, the fade starts at 65 % (9.75).
        assertEquals(1.0f, gain(UUID.randomUUID(), 9), 1e-6);
        // t = 2.25 / 5.25; (1 - smoothstep(t))^2
        double t = 2.25 / 5.25, eased = t * t * (3 - 2 * t);
        assertEquals((1 - eased) * (1 - eased), gain(UUID.randomUUID(), 12), 1e-5);
        assertEquals(0.0f, gain(UUID.randomUUID(), 16), 1e-6);

        // Alex at half volume, within the fade start; the scroll sets it as a player would.
        Minecraft.getInstance().player.setYRot(-90);
        alex.setPos(5, 64, 0);
        for (int i = 0; i < 5; i++) client.scroll(-1, true);
        assertEquals(0.5f, gain(alex.getUUID(), 5), 1e-6);
    }
}
