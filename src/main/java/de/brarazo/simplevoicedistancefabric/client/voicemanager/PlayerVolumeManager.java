package de.brarazo.simplevoicedistancefabric.client.voicemanager;

import de.brarazo.simplevoicedistancefabric.Simplevoicedistancefabric;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Lokale Lautst\u00e4rke-Einstellungen je Spieler in Prozent (Standard 100).
 * Wirkt nur clientseitig als Multiplikator auf den OpenAL-Gain.
 */
public final class PlayerVolumeManager {

    /**
     * change keeps values between 0 and MAX_PERCENT in these steps, so the multiplier runs from
     * 0.0 to 2.0. set stores its percent as given.
     */
    public static final int STEP_PERCENT = 10;
    public static final int MAX_PERCENT = 200;

    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("simplevoicedistance").resolve("player_volumes.properties");

    /**
     * Holds only players whose value is not 100.
     */
    private static final Map<UUID, Integer> VOLUMES = new ConcurrentHashMap<>();

    private static boolean loaded = false;

    private PlayerVolumeManager() {
    }

    public static int getPercent(UUID playerId) {
        load();
        return VOLUMES.getOrDefault(playerId, 100);
    }

    public static float getMultiplier(UUID playerId) {
        return getPercent(playerId) / 100.0f;
    }

    /**
     * veraendert die Lautstaerke um {@code steps} Schritte und speichert direkt
     *
     * @return neuer Prozentwert
     */
    public static int change(UUID playerId, int steps) {
        // For example, 190 plus two steps gives 210, which becomes 200. 10 minus three steps gives
        // 0.
        int percent = Math.max(0, Math.min(MAX_PERCENT, getPercent(playerId) + steps * STEP_PERCENT));
        set(playerId, percent);
        save();
        return percent;
    }

    public static void set(UUID playerId, int percent) {
        load();
        // 100 is the default, so it is removed rather than stored. The file then lists only
        // players who differ from it.
        if (percent == 100) {
            VOLUMES.remove(playerId);
        } else {
            VOLUMES.put(playerId, percent);
        }
    }

    /**
     * Loads lazily on first use. loaded is set before reading, so a failed read is not retried.
     * A bad entry is skipped, and the others stay in the map.
     */
    private static synchronized void load() {
        if (loaded) return;
        loaded = true;

        if (!Files.exists(FILE)) return;

        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(FILE)) {
            properties.load(reader);
            for (String key : properties.stringPropertyNames()) {
                // A bad key or number throws IllegalArgumentException (NumberFormatException is
                // one), which skips only that entry.
                try {
                    VOLUMES.put(UUID.fromString(key), Integer.parseInt(properties.getProperty(key)));
                } catch (IllegalArgumentException exception) {
                    Simplevoicedistancefabric.LOGGER.warn("Failed to load player volumes", exception);
                }
            }
        } catch (IOException exception) {
            Simplevoicedistancefabric.LOGGER.warn("Failed to load player volumes", exception);
        }
    }

    /**
     * Writes the whole map and replaces the file's contents.
     */
    public static synchronized void save() {
        Properties properties = new Properties();
        VOLUMES.forEach((id, percent) -> properties.setProperty(id.toString(), String.valueOf(percent)));

        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                properties.store(writer, "Simple Voice Distance - player volumes in percent");
            }
        } catch (IOException exception) {
            Simplevoicedistancefabric.LOGGER.warn("Failed to save player volumes", exception);
        }
    }
}
