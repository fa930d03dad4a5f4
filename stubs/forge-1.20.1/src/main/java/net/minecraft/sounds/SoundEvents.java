// Stand-in for Minecraft 1.20.1 SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12620_ = new SoundEvent(new ResourceLocation("minecraft", "entity.wolf.howl"));
}
