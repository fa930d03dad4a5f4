/*
 * Checks the admin settings flow. A settings payload from a player who is not op leaves the file
 * unchanged. After Steve is made op, the changes he makes on the Admin screen are written to the
 * server JSON, the last payload Alex received carries them, and the HUD shows the new NORMAL
 * range. A later payload with a whisper distance below the minimum is stored and sent as 1.0.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.JsonObject;

import de.brarazo.simplevoicedistancefabric.client.screen.VoiceSettingsScreen;
import de.brarazo.simplevoicedistancefabric.network.ServerSettingsPayload;
import de.brarazo.simplevoicedistancefabric.voicemanager.VoiceDistanceManager.Mode;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class AdminScreenTest extends GameFixture {
    @Test
    void gamemastersSaveIsSanitizedStoredAndSentToAllOthersChangeNothing() throws IOException {
        startAndJoin();
        // Alex is no gamemaster: his request is ignored.
        ServerSettingsPayload request = ServerSettingsPayload.fromConfig();
        // fromConfig starts from the current settings, so only whisper differs, and the file keeps
        // its 4.0.
        request.distance[Mode.WHISPER.ordinal()] = 10;
        fromAlex(request);
        assertEquals(4.0, readConfig("simplevoicedistance-server.json").get("whisperDistance").getAsDouble());

        server.op(steve);
        press(J);
        click("Admin");
        // Clicking Call turns callEnabled off. Slider 1 at the far end gives normalDistance 48,
        // and slider 4 at the start gives fadeStartPercent 0, as the stored values below confirm.
        click("Call");
        slide(widgets("Slider").get(1), 1);
        slide(widgets("Slider").get(4), 0);
        click("Force range style");
        click("Dome");
        click("Welcome message");
        click("Save");
        assertInstanceOf(VoiceSettingsScreen.class, client.gui.screen());

        JsonObject stored = readConfig("simplevoicedistance-server.json");
        assertEquals(false, stored.get("callEnabled").getAsBoolean());
        assertEquals(48.0, stored.get("normalDistance").getAsDouble());
        assertEquals(0.0, stored.get("fadeStartPercent").getAsDouble());
        assertEquals(true, stored.get("forceVisualStyle").getAsBoolean());
        assertEquals("DOME", stored.get("visualStyle").getAsString());
        assertEquals(false, stored.get("showWelcomeMessage").getAsBoolean());
        // assertInstanceOf returns the payload already cast, so its distances can be read.
        ServerSettingsPayload sent = assertInstanceOf(ServerSettingsPayload.class, alex.received.get(alex.received.size() - 1));
        assertEquals(48.0, sent.distance[Mode.NORMAL.ordinal()]);
        client.gui.setScreen(null);
        // With the screen closed the HUD draws again, and its range text shows the new NORMAL
        // distance.
        assertEquals("48m", hudText());

        // An out-of-range value is clamped before it is stored and sent.
        alexSavesSettings(settings -> settings.distance[Mode.WHISPER.ordinal()] = 0.2);
        // 0.2 is raised to 1.0.
        assertEquals(1.0, readConfig("simplevoicedistance-server.json").get("whisperDistance").getAsDouble());
        sent = (ServerSettingsPayload) alex.received.get(alex.received.size() - 1);
        assertEquals(1.0, sent.distance[Mode.WHISPER.ordinal()]);
    }
}
