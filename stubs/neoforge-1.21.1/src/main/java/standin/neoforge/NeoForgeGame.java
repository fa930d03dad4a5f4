// Stand-in host: starts the game as NeoForge does, in one process with the integrated server.
package standin.neoforge;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import standin.voicechat.ClassScanner;
import standin.voicechat.VoiceChat;

public final class NeoForgeGame {
    private NeoForgeGame() {
    }

    /**
     * Constructs each mod of META-INF/neoforge.mods.toml (its @Mod class, with a mod bus and container),
     * registers its @EventBusSubscriber classes, loads the configs, fires the mod bus events in the
     * loader's order, loads the @ForgeVoicechatPlugin classes and starts the server.
     */
    public static MinecraftServer start(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
        // The side is fixed to the client, where NeoForge takes it from the launch target, so only
        // client-side subscribers register below.
        FMLEnvironment.dist = Dist.CLIENT;
        List<Class<?>> modClasses = new ArrayList<>();
        for (Config info : modsToml()) {
            String modId = info.get("modId");
            Class<?> modClass = scan(Mod.class).stream().filter(type -> type.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod class for " + modId));
            ModContainer container = new ModContainer(modId, String.valueOf(info.<Object>get("version")),
                    BusBuilder.builder().markerType(IModBusEvent.class).build());
            try {
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot construct " + modClass.getName(), e);
            }
            for (Class<?> type : scan(EventBusSubscriber.class)) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // Each match goes on the game bus; NeoForge 1.21.1 puts a subscriber whose bus()
                // is MOD on the mod's own bus instead.
                if (subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    NeoForge.EVENT_BUS.register(type);
                }
            }
            modClasses.add(modClass);
        }
        loadConfigs(false, false);
        // Only these three mod bus events fire, once each; NeoForge also fires others, such as
        // FMLCommonSetupEvent and the registry events.
        post(new FMLClientSetupEvent());
        post(new RegisterKeyMappingsEvent());
        post(new RegisterPayloadHandlersEvent());
        modClasses.forEach(type -> VoiceChat.loadAnnotatedPlugins(type.getPackageName()));
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        loadConfigs(true, false);
        return server;
    }

    /** The server configs are read again from their files, as after an edit, and Reloading fires. */
    public static void reloadServerConfigs() {
        loadConfigs(true, true);
    }

    /** A server config file sits in the world's serverconfig folder, the others in the config folder. */
    public static Path configFile(ModConfig config) {
        Path dir = config.getType() == ModConfig.Type.SERVER ? FMLPaths.GAMEDIR.get().resolve("world/serverconfig") : FMLPaths.CONFIGDIR.get();
        return dir.resolve(config.getFileName());
    }

    private static void loadConfigs(boolean server, boolean reload) {
        for (ModContainer mod : ModList.get().getMods()) {
            for (ModConfig config : mod.getConfigs()) {
                if ((config.getType() == ModConfig.Type.SERVER) != server) continue;
                config.getSpec().load(configFile(config));
                mod.getEventBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
            }
        }
    }

    private static void post(Event event) {
        ModList.get().getMods().forEach(mod -> mod.getEventBus().post(event));
    }

    private static URL modsTomlUrl() {
        URL url = NeoForgeGame.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (url == null) throw new IllegalStateException("no META-INF/neoforge.mods.toml on the class path");
        return url;
    }

    private static List<Config> modsToml() {
        try (Reader reader = new InputStreamReader(modsTomlUrl().openStream())) {
            return TomlFormat.instance().createParser().parse(reader).get("mods");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The classes of the mod file (the root holding neoforge.mods.toml) that carry the annotation. */
    private static List<Class<?>> scan(Class<? extends java.lang.annotation.Annotation> annotation) {
        return ClassScanner.annotatedBeside(modsTomlUrl(), "META-INF/neoforge.mods.toml", annotation);
    }
}
