package de.brarazo.simplevoicedistancefabric1_20_1;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.server.MinecraftServer;
import standin.fabric1201.FabricGame;

/**
 * Starts the variant in the stand-in host as Fabric would, once per test class (each class runs in
 * a fresh JVM). Steve is the local player at the origin, Alex another player 20 blocks east.
 */
abstract class GameFixture {
    static final Path GAME_DIR = Path.of("target", "game", String.valueOf(ProcessHandle.current().pid()));
    static MinecraftServer server;
    static class_310 client;
    static class_3222 steve;
    static class_3222 alex;

    /** Writes a config file before the game starts, as a player or admin would. */
    static void writeConfig(String file, String json) throws IOException {
        Files.createDirectories(GAME_DIR.resolve("config"));
        Files.writeString(GAME_DIR.resolve("config").resolve(file), json);
    }

    static JsonObject readConfig(String file) throws IOException {
        return JsonParser.parseString(Files.readString(GAME_DIR.resolve("config").resolve(file))).getAsJsonObject();
    }

    static void start() {
        server = FabricGame.start(GAME_DIR);
        client = class_310.method_1551();
    }

    static void startAndJoin() {
        start();
        join();
        alex = server.join(new class_3222("Alex", 20, 64, 0));
    }

    /** Steve (re)connects, which fires the server's JOIN as a login does. */
    static void join() {
        client.connect(server, "Steve", 0, 64, 0);
        steve = client.networkHandler.getServerPlayer();
    }

    static void press(int key) {
        class_304.click(key);
        client.tick();
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) client.tick();
    }

    /** The HUD's range text of one rendered frame, or null when nothing is drawn. */
    static String hudText() {
        return client.render().drawn.stream().filter(drawn -> drawn.kind().equals("text"))
                .map(class_332.Drawn::what).findFirst().orElse(null);
    }
}
