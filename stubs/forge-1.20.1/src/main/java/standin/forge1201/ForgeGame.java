// Stand-in host: loads the mod as Forge does on a physical client with its integrated server.
package standin.forge1201;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;
import standin.voicechat.ClassScanner;
import standin.voicechat.VoiceChat;

public final class ForgeGame {
    private static ModContainer mod;
    private static Path serverConfigDir;

    private ForgeGame() {
    }

    /**
     * Reads META-INF/mods.toml, finds the mod's @Mod class in the class folder beside it, constructs
     * it, registers its @Mod.EventBusSubscriber classes on their buses, fires the mod bus events
     * (common setup, client setup, key mappings, load complete) and loads the client configs. Then
     * the integrated server starts with the world's server configs, and the voice chat mod loads
     * the mod's @ForgeVoicechatPlugin classes.
     */
    public static MinecraftServer start(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
        serverConfigDir = gameDir.resolve("world").resolve("serverconfig");
        try {
            URL metadata = ForgeGame.class.getClassLoader().getResource("META-INF/mods.toml");
            Config info = TomlFormat.instance().createParser().parse(metadata).<List<Config>>get("mods").get(0);
            String modId = info.get("modId");
            Class<?> modClass = ClassScanner.annotatedBeside(metadata, "META-INF/mods.toml", Mod.class).stream()
                    .filter(type -> type.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
            mod = new ModContainer(modId, info.get("version"));
            ModList.get().add(mod);
            ModLoadingContext.get().setActiveContainer(mod);
            modClass.getConstructor().newInstance();
            for (Class<?> type : ClassScanner.annotated(modClass.getPackageName(), Mod.EventBusSubscriber.class)) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (!Arrays.asList(subscriber.value()).contains(DistExecutor.DIST)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.bus() : MinecraftForge.EVENT_BUS).register(type);
            }
            mod.bus().post(new FMLCommonSetupEvent());
            mod.bus().post(new FMLClientSetupEvent());
            mod.bus().post(new RegisterKeyMappingsEvent());
            mod.bus().post(new FMLLoadCompleteEvent());
            loadConfigs(false);
            MinecraftServer server = new MinecraftServer();
            ServerLifecycleHooks.setCurrentServer(server);
            loadConfigs(true);
            VoiceChat.loadAnnotatedPlugins(modClass.getPackageName());
            return server;
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            throw cause instanceof RuntimeException runtime ? runtime : new IllegalStateException("Cannot load the mod", cause);
        }
    }

    /** As the config file watcher does after an edit: reads the file again and fires Reloading. */
    public static void reloadServerConfig() {
        loadConfigs(true);
    }

    /** The mods list's Config button: opens the mod's config screen over the current one. */
    public static void openModConfig() {
        Minecraft minecraft = Minecraft.m_91087_();
        ConfigScreenHandler.getScreenFactoryFor(mod.getModInfo()).ifPresent(factory ->
                minecraft.m_91152_(factory.apply(minecraft, minecraft.f_91080_)));
    }

    private static void loadConfigs(boolean server) {
        for (ModConfig config : List.copyOf(mod.configs())) {
            if ((config.getType() == ModConfig.Type.SERVER) == server) {
                config.load(server ? serverConfigDir : FMLPaths.CONFIGDIR.get());
            }
        }
    }
}
