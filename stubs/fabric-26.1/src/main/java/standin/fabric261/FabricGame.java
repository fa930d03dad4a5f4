// Stand-in host: starts the game as the Fabric loader does, in one process with the integrated
// server. The client is Minecraft.getInstance().
package standin.fabric261;

import de.maxhenkel.voicechat.api.VoicechatPlugin;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;
import standin.voicechat.VoiceChat;

public final class FabricGame {
    private FabricGame() {
    }

    /**
     * Runs the "main" and then, on a client, the "client" entrypoints with the game folder set,
     * then starts the server, which loads the "voicechat" entrypoints as voice chat plugins.
     */
    public static MinecraftServer start(Path gameDir) {
        System.setProperty("fabric.gameDir", gameDir.toString());
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        if (loader.getEnvironmentType() == EnvType.CLIENT) {
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        MinecraftServer server = new MinecraftServer();
        loader.getEntrypoints("voicechat", VoicechatPlugin.class).forEach(VoiceChat::loadPlugin);
        return server;
    }
}
