// Stand-in for the voice chat API.
package de.maxhenkel.voicechat.api.events;

public interface LocationalSoundPacketEvent extends SoundPacketEvent<Object> {
}
