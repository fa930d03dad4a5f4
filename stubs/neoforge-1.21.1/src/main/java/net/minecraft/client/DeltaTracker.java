// Stand-in for Minecraft's DeltaTracker: frames are drawn at the start of a tick.
package net.minecraft.client;

public class DeltaTracker {
    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return 0.0F;
    }
}
