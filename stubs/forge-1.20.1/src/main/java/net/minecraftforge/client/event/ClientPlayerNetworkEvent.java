// Stand-in for Forge's ClientPlayerNetworkEvent: login, logout and respawn of the local player.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }

    /** The local player was replaced: a respawn or a change of dimension. */
    public static class Clone extends ClientPlayerNetworkEvent {
    }
}
