/*
 * Checks that K hides the HUD when client.screen is null and that a press with a screen set
 * changes nothing. A later press with no screen shows 15m again.
 */
package de.brarazo.simplevoicedistanceforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class HudToggleTest extends GameFixture {
    @Test
    void kTogglesTheHudOnlyWithNoScreenOpen() {
        startAndJoin();
        press(InputConstants.KEY_K);
        assertNull(hudText());

        // The screen is cleared before hudText, so the HUD stays hidden only because the press
        // made while the screen was open did nothing.
        client.screen = new Screen(Component.literal("Chat"));
        press(InputConstants.KEY_K);
        client.screen = null;
        assertNull(hudText());

        press(InputConstants.KEY_K);
        assertEquals("15m", hudText());
    }
}
