// Stand-in for the voice chat API.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;

public interface PacketEvent<T> extends Event {
    VoicechatConnection getSenderConnection();

    VoicechatConnection getReceiverConnection();
}
