// Stand-in for Minecraft's LocalPlayer: its messages go to the client's chat and action bar.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ServerPlayer server) {
        super(server);
    }

    @Override
    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) {
            Minecraft.getInstance().overlay = message;
        } else {
            Minecraft.getInstance().chat.add(message);
        }
    }
}
