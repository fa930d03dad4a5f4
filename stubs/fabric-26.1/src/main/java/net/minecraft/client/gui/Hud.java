// Stand-in for Minecraft 26.1's HUD: chat, the overlay message, and whether the HUD is hidden (F1).
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Hud {
    private final ChatComponent chat = new ChatComponent();
    public boolean hidden;
    public Component overlayMessage;

    public ChatComponent getChat() {
        return chat;
    }

    public void setOverlayMessage(Component message, boolean animate) {
        overlayMessage = message;
    }

    public boolean isHidden() {
        return hidden;
    }
}
