/*
 * Starts the game with fabric.side set to server before start, so no client connects, and joins
 * both players straight on the server at 0 and 20 blocks. A sound from Steve to Alex is still cut
 * off, so the filter works from the server's NORMAL range alone.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertFalse;

import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.voicechat.VoiceChat;

class DedicatedServerTest extends GameFixture {
    @Test
    void onADedicatedServerWithoutClientThePluginStillFiltersVoice() {
        System.setProperty("fabric.side", "server");
        start();
        steve = server.join(new ServerPlayer("Steve", 0, 64, 0));
        alex = server.join(new ServerPlayer("Alex", 20, 64, 0));
        // The voice filter does not wait for a client: 20 blocks is beyond NORMAL.
        assertFalse(VoiceChat.server().sendSound(steve.getUUID(), alex.getUUID(), EntitySoundPacketEvent.class));
    }
}
