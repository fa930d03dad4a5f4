// Stand-in for the voice chat API: the stand-in's own runtime.
package standin.voicechat;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class VoiceChat {
    private static final ServerApi SERVER = new ServerApi();
    private static final ClientApi CLIENT = new ClientApi();
    private static final Map<Class<?>, List<Consumer<?>>> LISTENERS = new ConcurrentHashMap<>();
    private static final EventRegistration REGISTRATION = VoiceChat::register;

    private VoiceChat() {
    }

    public static void loadPlugin(VoicechatPlugin plugin) {
        plugin.initialize(SERVER);
        plugin.registerEvents(REGISTRATION);
    }

    /** Loads every {@code @ForgeVoicechatPlugin} class of the mod's package, as the Forge voice chat mod does. */
    public static void loadAnnotatedPlugins(String modPackage) {
        // Only classes under the given package are scanned, while the Forge voice chat mod looks
        // through every loaded mod's scan data.
        for (Class<?> type : ClassScanner.annotated(modPackage, ForgeVoicechatPlugin.class)) {
            try {
                loadPlugin((VoicechatPlugin) type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create voice chat plugin " + type.getName(), e);
            }
        }
    }

    public static ServerApi server() {
        return SERVER;
    }

    public static ClientApi client() {
        return CLIENT;
    }

    private static <T extends Event> void register(Class<T> type, Consumer<T> listener) {
        LISTENERS.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    // Passes the event to the listeners registered for exactly this type, in registration order.
    @SuppressWarnings("unchecked")
    static void fire(Class<?> type, Event event) {
        for (Consumer<?> listener : LISTENERS.getOrDefault(type, List.of())) {
            ((Consumer<Event>) listener).accept(event);
        }
    }
}
