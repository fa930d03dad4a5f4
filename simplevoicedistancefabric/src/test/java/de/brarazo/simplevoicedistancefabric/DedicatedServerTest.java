package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

class DedicatedServerTest extends GameFixture {
    @Test
    void onAServerThePluginFiltersVoiceButRegistersNoClientListeners() {
        System.setProperty("fabric.side", "server");
        startAndJoin();
        assertFalse(VoiceChat.server().sendSound(steve.getUUID(), alex.getUUID(), EntitySoundPacketEvent.class));
        // No fade listener: a far voice keeps its gain.
        assertEquals(1.0f, VoiceChat.client().play(UUID.randomUUID(), new Pos(14, 64, 0)), 1e-4);
    }
}
