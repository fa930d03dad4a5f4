// Stand-in for Minecraft 1.21.11 LocalPlayer: the local player, its position and its chat.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public double x;
    public double y;
    public double z;
    public boolean spectator;
    /** Chat lines the player was shown, in order. */
    public final List<Component> messages = new ArrayList<>();

    public LocalPlayer(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        messages.add(message);
    }
}
