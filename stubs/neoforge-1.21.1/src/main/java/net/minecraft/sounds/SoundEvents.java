// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent WOLF_HOWL = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "entity.wolf.howl"));
}
