package de.brarazo.simplevoicedistanceforge.keymapping;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;

/**
 * Reads only the HUD key. The cycle keys' presses are left to ClientEvents.onClientTick.
 */
public class ClientKeyInputHandler {

    public static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        while (KeyBindings.consumeToggleHud()) {
            // Presses made while a screen is open are used up but ignored.
            if (Minecraft.getInstance().screen == null) {
                KeyBindings.toggleHud();
            }
        }
    }
}
