package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

class VoiceFadeTest extends GameFixture {
    private static float gainFrom(UUID speaker, double x) {
        return VoiceChat.client().play(speaker, new Pos(x, 64, 0));
    }

    @Test
    void gainFallsPastTheFadeStartAndIsScaledByThePlayersVolume() throws IOException {
        UUID bob = new ServerPlayer("Bob", 0, 0, 0).getUUID();
        Files.createDirectories(VOLUMES.getParent());
        Files.writeString(VOLUMES, bob + "=50\n");
        startAndJoin();

        // NORMAL is 15 blocks, the fade starts at 65 % (9.75); halfway (12.375) the gain is 0.25.
        assertEquals(1.0f, gainFrom(UUID.randomUUID(), 9), 1e-4);
        assertEquals(0.25f, gainFrom(UUID.randomUUID(), 12.375), 1e-4);
        assertEquals(0.0f, gainFrom(UUID.randomUUID(), 15), 1e-4);
        // Bob's volume is 50 %.
        assertEquals(0.5f, gainFrom(bob, 5), 1e-4);
        // A channel's factor moves a quarter of the way per event: 0.5 * (1 + (0.25 - 1) / 4).
        assertEquals(0.40625f, gainFrom(bob, 12.375), 1e-4);
    }
}
