// Stand-in for Minecraft 1.21.11 DeltaTracker: handed to GUI layers (the code reads nothing from it).
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
