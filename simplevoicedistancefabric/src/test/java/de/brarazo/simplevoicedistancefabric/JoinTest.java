/*
 * Drives one join-and-leave cycle through the fixture's shared server and client. A newcomer must
 * receive the server settings first and then one mode payload for each player already online. A
 * leave must reset the leaver's server-side mode and announce it to the others. A client
 * disconnect must reset the client's voice state, so the next connect greets again.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import de.brarazo.simplevoicedistancefabric.client.voicemanager.ClientVoiceState;
import de.brarazo.simplevoicedistancefabric.network.ChangeModePayload;
import de.brarazo.simplevoicedistancefabric.network.PlayerModePayload;
import de.brarazo.simplevoicedistancefabric.network.ServerSettingsPayload;
import de.brarazo.simplevoicedistancefabric.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistancefabric.voicemanager.VoiceDistanceManager.Mode;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class JoinTest extends GameFixture {
    @Test
    void joinGetsSettingsAndModesLeaveIsAnnouncedClientDisconnectResets() {
        startAndJoin();
        // Pressing T moves the local player to CALL before Bob joins, so Bob's greeting has to
        // report a mode other than the default.
        press(T);
        // Alex's client asks for SHOUT.
        fromAlex(new ChangeModePayload(Mode.SHOUT.ordinal()));

        ServerPlayer bob = server.join(new ServerPlayer("Bob", 5, 64, 0));
        ServerSettingsPayload settings = assertInstanceOf(ServerSettingsPayload.class, bob.received.get(0));
        assertEquals(15.0, settings.distance[Mode.NORMAL.ordinal()]);
        assertEquals(1, settings.cooldownSeconds);
        // Three payloads means the settings plus one mode entry each for Steve and Alex; Bob is
        // not sent his own mode.
        assertEquals(3, bob.received.size());
        assertEquals(true, bob.received.contains(new PlayerModePayload(steve.getUUID(), Mode.CALL.ordinal())));
        assertEquals(true, bob.received.contains(new PlayerModePayload(alex.getUUID(), Mode.SHOUT.ordinal())));

        server.leave(alex);
        // The server drops Alex's SHOUT (Steve's client, in the same JVM, mirrors the NORMAL back).
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(alex.getUUID()));
        // Index 3 is the first payload after the three join messages, so the leave announcement is
        // the next thing Bob receives.
        assertEquals(new PlayerModePayload(alex.getUUID(), Mode.NORMAL.ordinal()), bob.received.get(3));

        client.disconnect();
        assertEquals(Mode.NORMAL, ClientVoiceState.getCurrentMode());
        // The settings were reset: the next join greets again.
        steve = client.connect(server, "Steve", 0, 64, 0);
        // Two chat lines: the welcome from the first session and a new one, because the disconnect
        // cleared the client's settings state.
        assertEquals(2, client.gui.hud.getChat().lines.size());
        assertEquals("15m", hudText());
    }
}
