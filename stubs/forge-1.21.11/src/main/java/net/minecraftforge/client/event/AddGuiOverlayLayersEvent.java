// Stand-in for Forge's AddGuiOverlayLayersEvent: offers the client's HUD layers to mods.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record AddGuiOverlayLayersEvent(ForgeLayeredDraw layeredDraw) {
    public static final EventBus<AddGuiOverlayLayersEvent> BUS = EventBus.create(AddGuiOverlayLayersEvent.class);

    public ForgeLayeredDraw getLayeredDraw() {
        return layeredDraw;
    }
}
