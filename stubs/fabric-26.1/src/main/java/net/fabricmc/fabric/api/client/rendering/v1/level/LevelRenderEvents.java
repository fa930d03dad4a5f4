// Stand-in for Fabric API's level render events: BEFORE_GIZMOS runs in each frame's level pass.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    public static final Event<BeforeGizmos> BEFORE_GIZMOS = new Event<>(listeners -> context ->
            listeners.forEach(listener -> listener.beforeGizmos(context)));

    private LevelRenderEvents() {
    }

    @FunctionalInterface
    public interface BeforeGizmos {
        void beforeGizmos(LevelRenderContext context);
    }
}
