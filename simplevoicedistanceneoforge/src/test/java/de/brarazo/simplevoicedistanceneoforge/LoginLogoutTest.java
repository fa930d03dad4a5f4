/*
 * Checks that leaving a server clears the client's state: the local mode returns to normal, the
 * table of other players' modes empties, and the synced settings fall back to the local server
 * config. Also checks that a fresh login starts with an empty table again.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarazo.simplevoicedistanceneoforge.config.ServerConfig;
import de.brarazo.simplevoicedistanceneoforge.network.ChangeModePacket;
import de.brarazo.simplevoicedistanceneoforge.network.SyncSettingsPacket;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.ServerSyncedSettings;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager.Mode;

import java.util.Map;

import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoginLogoutTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    @Test
    void loginAndLogoutResetTheModeTableAndSyncedSettings() {
        press(GLFW.GLFW_KEY_T);
        ChangeModePacket.handle(new ChangeModePacket(Mode.SHOUT.ordinal()), () -> alex);
        // The server sends settings that differ from the local server config.
        ServerConfig.SERVER.cooldownSeconds.set(5);
        PacketDistributor.sendToPlayer(steve, SyncSettingsPacket.fromConfig());
        ServerConfig.SERVER.cooldownSeconds.set(1);
        assertEquals(5, ServerSyncedSettings.getCooldownSeconds());

        // Disconnecting is what resets the three pieces of state checked below.
        client.disconnect();
        assertEquals(Mode.NORMAL, VoiceDistanceManager.getCurrentMode());
        assertEquals(Map.of(), VoiceDistanceData.snapshot());
        assertEquals(1, ServerSyncedSettings.getCooldownSeconds());

        // A mode stored while logged out is gone after the next login.
        ChangeModePacket.handle(new ChangeModePacket(Mode.WHISPER.ordinal()), () -> alex);
        // Logging in again clears the mode that Alex's packet stored while Steve was logged out.
        join();
        assertEquals(Map.of(), VoiceDistanceData.snapshot());
    }
}
