// Stand-in for Minecraft 1.21.11 DeltaTracker: the frame's partial tick, handed to GUI layers.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = runsNormally -> 0.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
