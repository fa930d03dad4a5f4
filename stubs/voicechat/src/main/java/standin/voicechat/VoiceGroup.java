// Stand-in for the voice chat API: the stand-in's own runtime.
package standin.voicechat;

import de.maxhenkel.voicechat.api.Group;

// Groups with the same name are equal, so their members are in the same group.
public record VoiceGroup(String name) implements Group {
}
