package de.brarazo.simplevoicedistanceneoforge.keymapping;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Handles the HUD toggle key. The other keys are read by ClientEvents and VoiceRangeRenderer.
 */
public class ClientKeyInputHandler {

    private ClientKeyInputHandler() {
    }

    public static void onClientTick(ClientTickEvent.Post event) {
        while (KeyBindings.consumeToggleHud()) {
            // Presses made while a screen is open are still consumed, but the HUD is not toggled.
            if (Minecraft.getInstance().screen == null) {
                KeyBindings.toggleHud();
            }
        }
    }
}
