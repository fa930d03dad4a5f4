package de.brarazo.simplevoicedistanceneoforge;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.neoforge.NeoForgeGame;

/**
 * Starts the variant in the stand-in host as NeoForge would, once per test class (each class runs
 * in a fresh JVM). Steve is the local player at the origin, Alex another player 20 blocks east.
 */
abstract class GameFixture {
    static final Path GAME_DIR = Path.of("target", "game", String.valueOf(ProcessHandle.current().pid()));
    static final Path CLIENT_TOML = GAME_DIR.resolve("config/simplevoicedistanceneoforge/client.toml");
    static final Path SERVER_TOML = GAME_DIR.resolve("world/serverconfig/simplevoicedistanceneoforge-server.toml");
    static final Minecraft client = Minecraft.getInstance();
    static MinecraftServer server;
    static ServerPlayer steve;
    static ServerPlayer alex;

    static void start() {
        server = NeoForgeGame.start(GAME_DIR);
    }

    static void startAndJoin() {
        start();
        join();
        alex = server.join(new ServerPlayer("Alex", 20, 64, 0));
    }

    /** Steve logs in, which fires the client's LoggingIn and the server's PlayerLoggedInEvent. */
    static void join() {
        client.connect(server, "Steve", 0, 64, 0);
        steve = client.getConnection().getServerPlayer();
    }

    /** Writes a file of the game folder before the game reads it, as a player or admin would. */
    static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    static String read(Path file) throws IOException {
        return Files.readString(file);
    }

    static void press(int key) {
        client.press(key);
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

    /** The vertices of the range display in one rendered frame. */
    static int rangeVertices() {
        client.render();
        return client.renderBuffers().bufferSource().drawn.stream().mapToInt(batch -> batch.vertices().size()).sum();
    }
}
