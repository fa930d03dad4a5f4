// Stand-in for NeoForge's InputEvent: the mouse wheel turns in game.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double scrollDeltaY;
        private final boolean rightDown;

        /**
         * NeoForge's event also carries the horizontal delta, the cursor position and the left and
         * middle buttons.
         */
        public MouseScrollingEvent(double scrollDeltaY, boolean rightDown) {
            this.scrollDeltaY = scrollDeltaY;
            this.rightDown = rightDown;
        }

        public double getScrollDeltaY() {
            return scrollDeltaY;
        }

        public boolean isRightDown() {
            return rightDown;
        }
    }
}
