package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.fail;

import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceManager.Mode;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.forge1201.ForgeGame;

/**
 * Starts the variant in the stand-in host as Forge would, once per test class (each class runs in
 * a fresh JVM). Steve is the local player at the origin, Alex another player 20 blocks east.
 */
abstract class GameFixture {
    static final Path GAME_DIR = Path.of("target", "game", String.valueOf(ProcessHandle.current().pid()));
    static final Path CLIENT_TOML = GAME_DIR.resolve("config/simplevoicedistance/client.toml");
    static final Path SERVER_TOML = GAME_DIR.resolve("world/serverconfig/simplevoicedistance-server.toml");
    static MinecraftServer server;
    static Minecraft client;
    static ServerPlayer steve;
    static ServerPlayer alex;

    static void start() {
        server = ForgeGame.start(GAME_DIR);
        client = Minecraft.m_91087_();
    }

    static void startAndJoin() {
        start();
        steve = client.connect(server, "Steve", 0, 64, 0);
        alex = server.join(new ServerPlayer("Alex", 20, 64, 0));
    }

    /** Writes a file before the game starts, as a player or admin would. */
    static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    static void press(int key) {
        client.press(key);
        client.tick();
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) client.tick();
    }

    /** The first draw call of a kind in one rendered frame (null when none). */
    static GuiGraphics.Drawn hud(String kind) {
        return client.render().drawn.stream().filter(drawn -> drawn.kind().equals(kind)).findFirst().orElse(null);
    }

    static String hudText() {
        return hud("text") == null ? null : hud("text").what();
    }

    static List<AbstractWidget> widgets(String label) {
        return client.f_91080_.children().stream().filter(w -> w.m_6035_().getString().equals(label)).toList();
    }

    static AbstractWidget widget(String label) {
        List<AbstractWidget> found = widgets(label);
        if (found.isEmpty()) fail("no widget labelled " + label + " on " + client.f_91080_);
        return found.get(0);
    }

    static void click(String label) {
        click(widget(label));
    }
    static void click(AbstractWidget widget) {
        clickAt(widget.m_252754_() + widget.width() / 2.0, widget.m_252907_() + 5);
    }

    static void clickAt(double x, double y) {
        client.f_91080_.m_6375_(x, y, 0);
        // The release goes to whatever screen is open by then, as in the game.
        if (client.f_91080_ != null) client.f_91080_.m_6348_(x, y, 0);
    }

    /** Clicks a slider at the point for the fraction of its track. */
    static void slide(AbstractWidget slider, double fraction) {
        clickAt(slider.m_252754_() + 4 + fraction * (slider.width() - 8), slider.m_252907_() + 5);
    }

    /** The PlayerModePackets (id 2) a remote player got, as "uuid=MODE". */
    static List<String> modePackets(ServerPlayer player) {
        return player.received.stream().filter(r -> r.data()[0] == 2).map(r -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(r.data()));
            buf.m_130242_();
            return buf.m_130259_() + "=" + buf.m_130066_(Mode.class);
        }).toList();
    }
}
