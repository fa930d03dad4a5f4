// Stand-in host shared by both Fabric flavours: starts the game as the Fabric loader does, in one
// process with the integrated server.
package standin.fabric;

import de.maxhenkel.voicechat.api.VoicechatPlugin;

import java.nio.file.Path;
import java.util.function.Supplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import standin.voicechat.VoiceChat;

public final class FabricHost {
    private FabricHost() {
    }

    /**
     * Runs the "main" and then, on a client, the "client" entrypoints with the game folder set,
     * then starts the server, which loads the "voicechat" entrypoints as voice chat plugins.
     */
    public static <S> S start(Path gameDir, Supplier<S> newServer) {
        System.setProperty("fabric.gameDir", gameDir.toString());
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        if (loader.getEnvironmentType() == EnvType.CLIENT) {
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        S server = newServer.get();
        loader.getEntrypoints("voicechat", VoicechatPlugin.class).forEach(VoiceChat::loadPlugin);
        return server;
    }
}
