// Stand-in for Forge's event bus Event: the base of every event, cancellable when its type says so.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    /** True when this type or a supertype carries @Cancelable. */
    public boolean isCancelable() {
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
            if (type.isAnnotationPresent(Cancelable.class)) return true;
        }
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to cancel an uncancelable event " + getClass().getName());
        canceled = cancel;
    }
}
