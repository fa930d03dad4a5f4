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
 * Server-side configuration management.
 * 
 * <p>This class handles loading, saving, and validation of server configuration
 * values. Settings are stored in a JSON file in the server's config directory.</p>
 */
public final class ServerConfig {

    /** Minimum allowed distance value in blocks */
    private static final double MIN_DISTANCE = 1.0;
    /** Maximum allowed distance value in blocks */
    private static final double MAX_DISTANCE = 48.0;
    /** Minimum allowed cooldown in seconds */
    private static final int MIN_COOLDOWN_SECONDS = 0;
    /** Maximum allowed cooldown in seconds */
    private static final int MAX_COOLDOWN_SECONDS = 60;

    /** GSON instance with pretty printing for human-readable JSON */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /** Path to the server configuration file */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("simplevoicedistance-server.json");

    /** Current server configuration values */
    private static Values values = new Values();

    private ServerConfig() {}

    /**
     * Gets the current configuration values.
     * 
     * @return The current Values instance
     */
    public static Values get() {
        return values;
    }

    /**
     * Loads configuration from file.
     * 
     * <p>If the file doesn't exist, default values are used and saved.
     * All loaded values are validated to ensure they're within allowed ranges.</p>
     */
    public static void load() {
        // A missing file is written from the defaults. These are already in range, so no
        // sanitizing is needed.
        if (!Files.exists(FILE)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE)) {
            // Gson returns null for an empty file, which is replaced by defaults. Keys missing
            // from the file keep their field initializer values.
            Values loaded = GSON.fromJson(reader, Values.class);
            values = loaded != null ? loaded : new Values();
            sanitize(values);
            // Writing back stores the clamped values and adds any fields that were absent from the
            // file.
            save();
        } catch (IOException | JsonParseException ignored) {
            // On a read or parse error, every value returns to its default and the file is overwritten with
            // them.
            values = new Values();
            save();
        }
    }

    /**
     * Saves current configuration to file.
     * 
     * <p>Creates parent directories if they don't exist.</p>
     */
    public static void save() {
        // Write errors are ignored, and the in-memory values stay in use either way.
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(values, writer);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Data class holding all server configuration values.
     */
    public static final class Values {

        /**
         * The _comment strings are written into the JSON as notes. Their stated ranges are not
         * tied to MIN_DISTANCE, MAX_DISTANCE or the cooldown limits, so they must be edited by
         * hand if those change.
         */
        public String _comment = "Voice distance settings (voice_distance)";
        public String _comment_whisperDistance = "Distance for whisper mode (range: 1.0 - 48.0)";
        public double whisperDistance = 4.0;
        public String _comment_normalDistance = "Distance for normal mode (range: 1.0 - 48.0)";
        public double normalDistance = 15.0;
        public String _comment_callDistance = "Distance for call mode (range: 1.0 - 48.0)";
        public double callDistance = 30.0;
        public String _comment_shoutDistance = "Distance for shout mode (range: 1.0 - 48.0)";
        public double shoutDistance = 48.0;
        public String _comment_cooldownSeconds = "Cooldown duration in seconds for cycling voice distance mode (range: 0 - 60)";
        public int cooldownSeconds = 1;
        public String _comment_showWelcomeMessage = "Show welcome message on client login";
        public boolean showWelcomeMessage = true;
        public String _comment_showChatPrefix = "Show current voice range in chat message suffix";
        public boolean showChatPrefix = true;
    }

    /**
     * Validates and clamps all configuration values to their allowed ranges.
     * 
     * @param config Configuration values to sanitize
     */
    private static void sanitize(Values config) {
        // Out-of-range values are clamped: 0.5 becomes 1.0, 100 becomes 48.0, a cooldown of -5
        // becomes 0 and 90 becomes 60. No ordering between the four modes is enforced.
        config.whisperDistance = clamp(config.whisperDistance, MIN_DISTANCE, MAX_DISTANCE);
        config.normalDistance = clamp(config.normalDistance, MIN_DISTANCE, MAX_DISTANCE);
        config.callDistance = clamp(config.callDistance, MIN_DISTANCE, MAX_DISTANCE);
        config.shoutDistance = clamp(config.shoutDistance, MIN_DISTANCE, MAX_DISTANCE);
        config.cooldownSeconds = clamp(config.cooldownSeconds, MIN_COOLDOWN_SECONDS, MAX_COOLDOWN_SECONDS);
    }

    /**
     * Clamps a double value to a specified range.
     * 
     * @param value Value to clamp
     * @param min Minimum allowed value
     * @param max Maximum allowed value
     * @return Clamped value
     */
    private static double clamp(double value, double min, double max) {
        // The minimum is applied last, so if min exceeded max the result would be min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Clamps an integer value to a specified range.
     * 
     * @param value Value to clamp
     * @param min Minimum allowed value
     * @param max Maximum allowed value
     * @return Clamped value
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
