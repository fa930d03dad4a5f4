// Stand-in for Minecraft 26.1 LocalPlayer: the client's own player; system messages go to chat.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(String name, double x, double y, double z) {
        super(name, x, y, z);
    }

    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().gui.hud.getChat().addMessage(message);
    }
}
