// Stand-in for Forge's event bus IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an object its instance ones; a second registration is ignored. */
    void register(Object target);

    /** The event type is read from the listener's type argument. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Runs the listeners of the event's type and its supertypes; returns true when the event was cancelled. */
    boolean post(Event event);
}
