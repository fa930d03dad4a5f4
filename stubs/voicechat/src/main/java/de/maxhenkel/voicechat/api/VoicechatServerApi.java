// Stand-in for the voice chat API.
package de.maxhenkel.voicechat.api;

public interface VoicechatServerApi extends VoicechatApi {
    double getBroadcastRange();
}
