// Stand-in for Forge's ForgeLayeredDraw: named stacks of named HUD layers, drawn in order.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

public class ForgeLayeredDraw {
    public static final Identifier POST_SLEEP_STACK = Identifier.fromNamespaceAndPath("minecraft", "post_sleep");

    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }

    private final Map<Identifier, Map<Identifier, Layer>> stacks = new LinkedHashMap<>();

    public ForgeLayeredDraw() {
        stacks.put(POST_SLEEP_STACK, new LinkedHashMap<>());
    }

    public ForgeLayeredDraw add(Identifier stack, Identifier name, Layer layer) {
        Objects.requireNonNull(stacks.get(stack), "no layer stack " + stack).put(name, layer);
        return this;
    }

    /** The layer names of a stack, in draw order. */
    public List<Identifier> layers(Identifier stack) {
        return List.copyOf(stacks.get(stack).keySet());
    }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        stacks.values().forEach(stack -> stack.values().forEach(layer -> layer.render(graphics, deltaTracker)));
    }
}
