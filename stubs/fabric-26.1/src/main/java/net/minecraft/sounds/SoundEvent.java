// Stand-in for Minecraft 26.1 SoundEvent.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * No fixed range is kept, whereas Minecraft's SoundEvent also records an optional one.
 */
public record SoundEvent(Identifier location) {
    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new SoundEvent(location);
    }
}
