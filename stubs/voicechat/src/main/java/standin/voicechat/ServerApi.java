// Stand-in for the voice chat API: the stand-in's own runtime.
package standin.voicechat;

import de.maxhenkel.voicechat.api.Position;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;
import de.maxhenkel.voicechat.api.events.LocationalSoundPacketEvent;
import de.maxhenkel.voicechat.api.events.SoundPacketEvent;
import de.maxhenkel.voicechat.api.events.StaticSoundPacketEvent;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class ServerApi implements VoicechatServerApi {
    private final Map<UUID, Connection> connections = new ConcurrentHashMap<>();
    private volatile double broadcastRange = 48.0;

    ServerApi() {
    }

    public void setBroadcastRange(double range) {
        broadcastRange = range;
    }

    @Override
    public double getBroadcastRange() {
        return broadcastRange;
    }

    public Connection connect(UUID playerId, Supplier<Position> position) {
        Connection connection = new Connection(playerId, position);
        connections.put(playerId, connection);
        return connection;
    }

    public void disconnect(UUID playerId) {
        connections.remove(playerId);
    }

    public Connection connection(UUID playerId) {
        return connections.get(playerId);
    }

    // Returns true when the packet was delivered, false when a listener cancelled it.
    @SuppressWarnings("rawtypes")
    public boolean sendSound(UUID from, UUID to, Class<? extends SoundPacketEvent> type) {
        Connection sender = connection(from);
        Connection receiver = connection(to);
        Events.Packet event;
        if (type == EntitySoundPacketEvent.class) {
            event = new Events.EntitySound(sender, receiver);
        } else if (type == LocationalSoundPacketEvent.class) {
            event = new Events.LocationalSound(sender, receiver);
        } else if (type == StaticSoundPacketEvent.class) {
            event = new Events.StaticSound(sender, receiver);
        } else {
            throw new IllegalArgumentException("not a sound packet event type: " + type);
        }
        VoiceChat.fire(type, event);
        // Unlike Simple Voice Chat, which drops a cancelled sound packet and otherwise sends the
        // audio on, this stub transmits nothing and only fires the event and returns whether a
        // listener cancelled it.
        return !event.cancelled;
    }
}
