/*
 * Checks what the server sends when a player joins and when another leaves. A joining player gets
 * the synced settings first, then one mode packet for each player already online. When a player
 * leaves, the others get a packet announcing normal for that player.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistanceneoforge.network.ChangeModePacket;
import de.brarazo.simplevoicedistanceneoforge.network.PlayerModePacket;
import de.brarazo.simplevoicedistanceneoforge.network.SyncSettingsPacket;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager.Mode;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class JoinLeaveTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void joiningPlayerGetsSettingsAndModesAndLeavingPlayerIsAnnouncedNormal() {
        // Steve moves to call and Alex to shout, so the join snapshot holds two modes that differ
        // from the default.
        press(GLFW.GLFW_KEY_T);
        // Alex's client asks for shout.
        ChangeModePacket.handle(new ChangeModePacket(Mode.SHOUT.ordinal()), () -> alex);

        ServerPlayer bob = server.join(new ServerPlayer("Bob", 5, 64, 0));
        assertEquals(SyncSettingsPacket.fromConfig(), bob.received.get(0));
        // The mode packets are compared as a set because the test does not fix their order after
        // the settings packet.
        assertEquals(Set.of(new PlayerModePacket(steve.getUUID(), Mode.CALL), new PlayerModePacket(alex.getUUID(), Mode.SHOUT)),
                Set.copyOf(bob.received.subList(1, bob.received.size())));

        server.leave(alex);
        // The announcement is the last packet Bob received.
        assertEquals(new PlayerModePacket(alex.getUUID(), Mode.NORMAL), bob.received.get(bob.received.size() - 1));
        // Steve's client stores NORMAL for the leaver.
        assertEquals(Mode.NORMAL, VoiceDistanceData.snapshot().get(alex.getUUID()));
    }
}
