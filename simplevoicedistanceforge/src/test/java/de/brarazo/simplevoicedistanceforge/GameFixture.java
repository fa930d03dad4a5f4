package de.brarazo.simplevoicedistanceforge;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.forge12111.ForgeGame;

/**
 * Starts the variant in the stand-in host as Forge would, once per test class (each class runs in
 * a fresh JVM). Steve is the local player at the origin, Alex another player 20 blocks east.
 */
abstract class GameFixture {
    static final Path GAME_DIR = Path.of("target", "game", String.valueOf(ProcessHandle.current().pid()));
    static MinecraftServer server;
    static Minecraft client;
    static ServerPlayer steve;
    static ServerPlayer alex;

    /** Writes a config file under the game folder before the game starts, as a player would. */
    static void writeConfig(String file, String toml) throws IOException {
        Files.createDirectories(GAME_DIR.resolve(file).getParent());
        Files.writeString(GAME_DIR.resolve(file), toml);
    }

    static void start() {
        server = ForgeGame.start(GAME_DIR);
        client = Minecraft.getInstance();
    }

    static void startAndJoin() {
        start();
        join();
        alex = server.join(new ServerPlayer("Alex", 20, 64, 0));
    }

    /** Steve (re)connects, which fires the client's LoggingIn as a login does. */
    static void join() {
        client.connect(server, "Steve", 0, 64, 0);
        steve = client.getConnection().getServerPlayer();
    }

    static void press(int key) {
        KeyMapping.click(key);
        client.tick();
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) client.tick();
    }

    /** The HUD's range text of one rendered frame, or null when nothing is drawn. */
    static String hudText() {
        return client.render().drawn.stream().filter(drawn -> drawn.kind().equals("text"))
                .map(GuiGraphics.Drawn::what).findFirst().orElse(null);
    }
}
