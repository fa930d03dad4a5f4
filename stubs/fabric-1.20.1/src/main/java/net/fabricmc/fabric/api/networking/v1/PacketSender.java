// Stand-in for Fabric API's packet sender: only passed to the handlers, which do not use it.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
