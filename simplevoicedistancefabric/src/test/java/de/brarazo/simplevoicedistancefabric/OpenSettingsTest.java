/*
 * Checks that J opens the voice settings screen, that the screen shows the title, the current mode
 * with its range and the range display options, and that Done closes it.
 */
package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistancefabric.client.screen.VoiceSettingsScreen;

import java.util.List;

import org.junit.jupiter.api.Test;

class OpenSettingsTest extends GameFixture {
    @Test
    void jOpensTheSettingsScreenAndDoneClosesIt() {
        startAndJoin();
        press(J);
        assertInstanceOf(VoiceSettingsScreen.class, client.gui.screen());
        List<String> texts = drawn("text");
        // Passing the drawn texts as the failure message lists every string on screen when one is
        // missing.
        assertTrue(texts.containsAll(List.of("Simple Voice Distance", "Normal · 15 m", "Range display", "Show range on mode change")), texts.toString());
        click("Done");
        assertNull(client.gui.screen());
    }
}
