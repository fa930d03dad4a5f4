// Stand-in for Minecraft 1.20.1 SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/**
 * Only the event and pitch are kept; the game's instance also holds a volume and a position.
 */
public record SimpleSoundInstance(SoundEvent event, float pitch) implements SoundInstance {
    public static SimpleSoundInstance m_119752_(SoundEvent event, float pitch) {
        return new SimpleSoundInstance(event, pitch);
    }
}
