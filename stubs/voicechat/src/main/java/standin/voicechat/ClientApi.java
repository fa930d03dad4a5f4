// Stand-in for the voice chat API: the stand-in's own runtime.
package standin.voicechat;

import de.maxhenkel.voicechat.api.Position;
import de.maxhenkel.voicechat.api.VoicechatClientApi;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatConnectionEvent;
import de.maxhenkel.voicechat.api.events.MicrophoneMuteEvent;
import de.maxhenkel.voicechat.api.events.OpenALSoundEvent;
import de.maxhenkel.voicechat.api.events.VoicechatDisableEvent;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.ALCCapabilities;

public final class ClientApi implements VoicechatClientApi {
    private volatile boolean connected = true;
    private volatile boolean muted;
    private volatile boolean disabled;
    private final Map<UUID, Integer> sources = new HashMap<>();
    private boolean openAlReady;

    ClientApi() {
    }

    @Override
    public boolean isDisconnected() {
        return !connected;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        VoiceChat.fire(ClientVoicechatConnectionEvent.class, new Events.Connection(this));
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        VoiceChat.fire(MicrophoneMuteEvent.class, new Events.Mute(this));
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        VoiceChat.fire(VoicechatDisableEvent.class, new Events.Disable(this));
    }

    // The local microphone sends audio.
    public void talk() {
        // The event carries no audio samples, which the mod's ClientSoundEvent gives its listeners
        // to read or replace.
        VoiceChat.fire(ClientSoundEvent.class, new Events.Sound(this));
    }

    // Another player's voice arrives: it plays on the channel's OpenAL source at full gain, the
    // Post listeners run, and the gain they leave on the source is returned.
    public synchronized float play(UUID channelId, Position position) {
        openAl();
        // No audio is queued on the source; only its gain is set and read back, where the mod
        // streams decoded voice through it.
        int source = sources.computeIfAbsent(channelId, id -> AL10.alGenSources());
        AL10.alSourcef(source, AL10.AL_GAIN, 1.0f);
        VoiceChat.fire(OpenALSoundEvent.Post.class, new Events.Post(this, channelId, position, source));
        return AL10.alGetSourcef(source, AL10.AL_GAIN);
    }

    // Opens the default device; with ALSOFT_DRIVERS=null OpenAL Soft picks its null output.
    private void openAl() {
        if (openAlReady) {
            return;
        }
        long device = ALC10.alcOpenDevice((ByteBuffer) null);
        if (device == 0) {
            throw new IllegalStateException("no OpenAL device (is ALSOFT_DRIVERS=null set?)");
        }
        ALCCapabilities capabilities = ALC.createCapabilities(device);
        long context = ALC10.alcCreateContext(device, (IntBuffer) null);
        if (context == 0 || !ALC10.alcMakeContextCurrent(context)) {
            throw new IllegalStateException("cannot create an OpenAL context");
        }
        AL.createCapabilities(capabilities);
        openAlReady = true;
    }
}
