// Stand-in for Forge's InputEvent with the mouse wheel event.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    @Cancelable
    public static class MouseScrollingEvent extends InputEvent {
        private final double scrollDelta;
        private final boolean rightDown;

        /**
         * Unlike Forge's event, this one carries no cursor position and no left or middle button
         * state.
         */
        public MouseScrollingEvent(double scrollDelta, boolean rightDown) {
            this.scrollDelta = scrollDelta;
            this.rightDown = rightDown;
        }

        public double getScrollDelta() {
            return scrollDelta;
        }

        public boolean isRightDown() {
            return rightDown;
        }
    }
}
