package de.brarazo.simplevoicedistancefabric1_20_1.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Client-side settings, stored as JSON in the Fabric config folder.
 */
public final class ClientConfig {

    /** GSON instance with pretty printing for human-readable JSON */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /** Path to the client configuration file */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("simplevoicedistance-client.json");

    /** Current client configuration values */
    private static Values values = new Values();

    private ClientConfig() {}

    public static Values get() {
        return values;
    }

    /**
     * A missing file is created with defaults. An existing file is read and written back, so
     * fields it lacked appear with their defaults.
     */
    public static void load() {
        if (!Files.exists(FILE)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE)) {
            // Gson returns null for an empty file, which falls back to defaults.
            Values loaded = GSON.fromJson(reader, Values.class);
            values = loaded != null ? loaded : new Values();
            save();
        } catch (IOException | JsonParseException ignored) {
            // A file that cannot be read or parsed is replaced by defaults on disk.
            values = new Values();
            save();
        }
    }

    /**
     * Write errors are dropped, and the values in memory stay as they are.
     */
    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(values, writer);
            }
        } catch (IOException ignored) {
        }
    }

    public static final class Values {
        public String _comment = "Client-side settings for Simple Voice Distance (voice_hud)";
        public String _comment_hudOffsetX = "Horizontal offset of the voice HUD icon (pixels)";
        public int hudOffsetX = -50;
        public String _comment_hudOffsetY = "Vertical offset of the voice HUD icon (pixels)";
        public int hudOffsetY = -3;

        public String _comment_showWelcomeMessage = "Show welcome message on client login";
        public boolean showWelcomeMessage = true;

        public String _comment_showChatPrefix = "Show current voice range in chat message suffix";
        public boolean showChatPrefix = true;
    }
}
