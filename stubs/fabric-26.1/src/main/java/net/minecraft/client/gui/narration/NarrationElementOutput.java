// Stand-in for Minecraft 26.1 NarrationElementOutput: what a widget narrates.
package net.minecraft.client.gui.narration;

import java.util.ArrayList;
import java.util.List;

public class NarrationElementOutput {
    public final List<String> narrated = new ArrayList<>();
}
