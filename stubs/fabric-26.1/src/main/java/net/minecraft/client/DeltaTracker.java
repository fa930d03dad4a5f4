// Stand-in for Minecraft 26.1 DeltaTracker: frames are rendered on the tick (partial tick 0).
package net.minecraft.client;

public class DeltaTracker {
    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return 0.0F;
    }
}
