// Stand-in for Minecraft 1.20.1 MinecraftClient: the one local client. tick() ends a client tick,
// render() draws one HUD frame, connect() joins the local player to a server.
package net.minecraft;

import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_437 field_1755;
    public class_638 field_1687;
    public final class_702 field_1713 = new class_702();
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    /** The connection to the server while in a world. */
    public class_634 networkHandler;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Tasks for the client thread run at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public class_746 connect(MinecraftServer server, String name, double x, double y, double z) {
        field_1724 = new class_746();
        field_1724.x = x;
        field_1724.y = y;
        field_1724.z = z;
        field_1687 = new class_638();
        class_3222 serverPlayer = new class_3222(name, x, y, z);
        networkHandler = new class_634(server, serverPlayer);
        server.join(serverPlayer);
        return field_1724;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_332 render() {
        class_332 drawContext = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(drawContext, 0.0F);
        return drawContext;
    }
}
