// Stand-in for the voice chat API: the stand-in's own runtime.
package standin.voicechat;

import de.maxhenkel.voicechat.api.Position;
import de.maxhenkel.voicechat.api.VoicechatClientApi;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.events.ClientEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatConnectionEvent;
import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;
import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.LocationalSoundPacketEvent;
import de.maxhenkel.voicechat.api.events.MicrophoneMuteEvent;
import de.maxhenkel.voicechat.api.events.OpenALSoundEvent;
import de.maxhenkel.voicechat.api.events.PacketEvent;
import de.maxhenkel.voicechat.api.events.StaticSoundPacketEvent;
import de.maxhenkel.voicechat.api.events.VoicechatDisableEvent;
import java.util.UUID;

// The event objects the stand-in fires.
final class Events {
    private Events() {
    }

    static class Base implements Event {
        boolean cancelled;

        @Override
        public boolean cancel() {
            cancelled = true;
            return true;
        }
    }

    /**
     * Packet events hold only the two connections; the mod's PacketEvent also offers the packet
     * itself through getPacket.
     */
    static class Packet extends Base implements PacketEvent<Object> {
        private final VoicechatConnection sender;
        private final VoicechatConnection receiver;

        Packet(VoicechatConnection sender, VoicechatConnection receiver) {
            this.sender = sender;
            this.receiver = receiver;
        }

        @Override
        public VoicechatConnection getSenderConnection() {
            return sender;
        }

        @Override
        public VoicechatConnection getReceiverConnection() {
            return receiver;
        }
    }

    static final class EntitySound extends Packet implements EntitySoundPacketEvent {
        EntitySound(VoicechatConnection sender, VoicechatConnection receiver) {
            super(sender, receiver);
        }
    }

    static final class LocationalSound extends Packet implements LocationalSoundPacketEvent {
        LocationalSound(VoicechatConnection sender, VoicechatConnection receiver) {
            super(sender, receiver);
        }
    }

    static final class StaticSound extends Packet implements StaticSoundPacketEvent {
        StaticSound(VoicechatConnection sender, VoicechatConnection receiver) {
            super(sender, receiver);
        }
    }

    static class Client extends Base implements ClientEvent {
        private final VoicechatClientApi api;

        Client(VoicechatClientApi api) {
            this.api = api;
        }

        @Override
        public VoicechatClientApi getVoicechat() {
            return api;
        }
    }

    static final class Connection extends Client implements ClientVoicechatConnectionEvent {
        Connection(VoicechatClientApi api) {
            super(api);
        }
    }

    static final class Mute extends Client implements MicrophoneMuteEvent {
        Mute(VoicechatClientApi api) {
            super(api);
        }
    }

    static final class Disable extends Client implements VoicechatDisableEvent {
        Disable(VoicechatClientApi api) {
            super(api);
        }
    }

    static final class Sound extends Client implements ClientSoundEvent {
        Sound(VoicechatClientApi api) {
            super(api);
        }
    }

    static final class Post extends Client implements OpenALSoundEvent.Post {
        private final UUID channelId;
        private final Position position;
        private final int source;

        Post(VoicechatClientApi api, UUID channelId, Position position, int source) {
            super(api);
            this.channelId = channelId;
            this.position = position;
            this.source = source;
        }

        @Override
        public UUID getChannelId() {
            return channelId;
        }

        @Override
        public Position getPosition() {
            return position;
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
