package de.brarazo.simplevoicedistancefabric;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.brarazo.simplevoicedistancefabric.network.ServerSettingsPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.fabric261.FabricGame;

/**
 * Starts the variant in the stand-in host as Fabric would, once per test class (each class runs in
 * a fresh JVM). Steve is the local player at the origin, Alex another player 20 blocks east.
 * Keys are the codes the variant binds: T 23, R 21, K 14, V 25, J 13.
 */
abstract class GameFixture {
    static final int T = 23, R = 21, K = 14, V = 25, J = 13;
    static final Path GAME_DIR = Path.of("target", "game", String.valueOf(ProcessHandle.current().pid()));
    static final Path VOLUMES = GAME_DIR.resolve("config/simplevoicedistance/player_volumes.properties");
    static MinecraftServer server;
    static Minecraft client = Minecraft.getInstance();
    static ServerPlayer steve;
    static ServerPlayer alex;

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
    }

    static void startAndJoin() {
        start();
        steve = client.connect(server, "Steve", 0, 64, 0);
        alex = server.join(new ServerPlayer("Alex", 20, 64, 0));
    }

    /** Alex, a gamemaster, saves edited server settings from his client's admin screen. */
    static void alexSavesSettings(Consumer<ServerSettingsPayload> edit) {
        server.op(alex);
        ServerSettingsPayload settings = ServerSettingsPayload.fromConfig();
        edit.accept(settings);
        fromAlex(settings);
    }

    /** A payload from Alex's client reaches the server. */
    static void fromAlex(CustomPacketPayload payload) {
        ServerPlayNetworking.receive(alex, payload.type().id(), PayloadTypeRegistry.serverboundPlay().encode(payload));
    }

    static void press(int key) {
        KeyMapping.click(key);
        client.tick();
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) client.tick();
    }

    /** What one rendered frame draws of a kind (text or blit), in order. */
    static List<String> drawn(String kind) {
        return client.render().gui().drawn.stream().filter(d -> d.kind().equals(kind)).map(GuiGraphicsExtractor.Drawn::what).toList();
    }

    /** The HUD's range text of one rendered frame, or null when nothing is drawn. */
    static String hudText() {
        return drawn("text").stream().findFirst().orElse(null);
    }

    /** The open screen's widget whose message reads so. */
    static AbstractWidget widget(String label) {
        return client.gui.screen().children().stream().filter(w -> w.visible && w.getMessage().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no widget " + label));
    }

    /** The open screen's visible widgets of a kind (class simple name: Slider, Swatch, Pill ...), in order. */
    static List<AbstractWidget> widgets(String kind) {
        return client.gui.screen().children().stream().filter(w -> w.visible && w.getClass().getSimpleName().equals(kind)).toList();
    }

    static List<String> sliders() {
        return widgets("Slider").stream().map(w -> w.getMessage().getString()).toList();
    }

    static void type(String text) {
        text.chars().forEach(c -> client.gui.screen().charTyped(new CharacterEvent(c)));
    }

    static void click(String label) {
        AbstractWidget w = widget(label);
        clickAt(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
    }

    static void clickAt(double x, double y) {
        client.gui.screen().mouseClicked(new MouseButtonEvent(x, y, 0), false);
        if (client.gui.screen() != null) client.gui.screen().mouseReleased(new MouseButtonEvent(x, y, 0));
    }

    /** Clicks a slider at a fraction (0..1) of its track. */
    static void slide(AbstractWidget slider, double fraction) {
        clickAt(slider.getX() + 4 + fraction * (slider.getWidth() - 8), slider.getY() + 5);
    }
}
