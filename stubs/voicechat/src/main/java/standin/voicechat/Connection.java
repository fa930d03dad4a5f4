// Stand-in for the voice chat API: the stand-in's own runtime.
package standin.voicechat;

import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.Position;
import de.maxhenkel.voicechat.api.ServerPlayer;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import java.util.UUID;
import java.util.function.Supplier;

public final class Connection implements VoicechatConnection {
    private final ServerPlayer player;
    private volatile Group group;

    Connection(UUID playerId, Supplier<Position> position) {
        player = new Player(playerId, position);
    }

    @Override
    public ServerPlayer getPlayer() {
        return player;
    }

    @Override
    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    // The position is read from the supplier each time, so it follows the player.
    private record Player(UUID id, Supplier<Position> position) implements ServerPlayer {
        @Override
        public UUID getUuid() {
            return id;
        }

        @Override
        public Position getPosition() {
            return position.get();
        }
    }
}
