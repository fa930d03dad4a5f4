// Stand-in host: starts the game as the Fabric loader does (standin.fabric.FabricHost), in one
// process with the integrated server. The client is MinecraftClient's singleton (class_310.method_1551()).
package standin.fabric1201;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import standin.fabric.FabricHost;

public final class FabricGame {
    private FabricGame() {
    }

    public static MinecraftServer start(Path gameDir) {
        return FabricHost.start(gameDir, MinecraftServer::new);
    }
}
