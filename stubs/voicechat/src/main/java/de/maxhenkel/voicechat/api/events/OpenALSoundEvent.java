// Stand-in for the voice chat API.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.Position;
import java.util.UUID;

public interface OpenALSoundEvent extends ClientEvent {
    interface Post extends OpenALSoundEvent {
        UUID getChannelId();

        // Null for a sound without a position.
        Position getPosition();

        int getSource();
    }
}
