// Stand-in for the voice chat API.
package de.maxhenkel.voicechat.api;

import java.util.UUID;

public interface Entity {
    UUID getUuid();

    Position getPosition();
}
