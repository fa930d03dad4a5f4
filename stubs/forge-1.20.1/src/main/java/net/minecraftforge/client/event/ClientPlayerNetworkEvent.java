// Stand-in for Forge's ClientPlayerNetworkEvent: login, logout and respawn of the local player.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    private final LocalPlayer player;

    public ClientPlayerNetworkEvent(LocalPlayer player) {
        this.player = player;
    }

    public LocalPlayer getPlayer() {
        return player;
    }

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(LocalPlayer player) {
            super(player);
        }
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(LocalPlayer player) {
            super(player);
        }
    }

    /** The local player was replaced: a respawn or a change of dimension. */
    public static class Clone extends ClientPlayerNetworkEvent {
        public Clone(LocalPlayer newPlayer) {
            super(newPlayer);
        }
    }
}
