package de.brarazo.simplevoicedistancefabric.mixin;

import de.brarazo.simplevoicedistancefabric.client.PlayerVolumeScrollHandler;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands the mouse wheel to PlayerVolumeScrollHandler; a scroll it uses for a player's volume does
 * not reach the game.
 */
@Mixin(MouseHandler.class)
public class MouseHandlerMixin {
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void simplevoicedistance$onScroll(long window, double xOffset, double yOffset, CallbackInfo ci) {
        if (PlayerVolumeScrollHandler.onScroll(yOffset)) {
            ci.cancel();
        }
    }
}
