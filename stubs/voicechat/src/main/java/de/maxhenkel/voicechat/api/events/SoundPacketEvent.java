// Stand-in for the voice chat API.
package de.maxhenkel.voicechat.api.events;

public interface SoundPacketEvent<T> extends PacketEvent<T> {
}
