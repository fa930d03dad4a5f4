// Stand-in for Minecraft 1.20.1 NarrationElementOutput.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
