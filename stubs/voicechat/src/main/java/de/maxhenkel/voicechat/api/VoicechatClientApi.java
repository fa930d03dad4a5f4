// Stand-in for the voice chat API.
package de.maxhenkel.voicechat.api;

public interface VoicechatClientApi extends VoicechatApi {
    boolean isDisconnected();

    boolean isDisabled();

    boolean isMuted();
}
