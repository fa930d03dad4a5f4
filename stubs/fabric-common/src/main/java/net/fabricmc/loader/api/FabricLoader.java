// Stand-in for the Fabric loader: reads every fabric.mod.json on the class path and creates the
// entrypoints it names. The game folder is the system property "fabric.gameDir" (default ".").
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private List<JsonObject> mods;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        // The folder comes from a system property read on each call, so it follows later changes;
        // Fabric fixes it at launch.
        return Path.of(System.getProperty("fabric.gameDir", "."));
    }

    /** The side this game runs as: the system property "fabric.side" ("client" or "server"), default client. */
    public EnvType getEnvironmentType() {
        return EnvType.valueOf(System.getProperty("fabric.side", "client").toUpperCase(java.util.Locale.ROOT));
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return mods().stream()
                .filter(mod -> id.equals(mod.get("id").getAsString()))
                .map(mod -> (ModContainer) new Container(mod.get("version").getAsString()))
                .findFirst();
    }

    /** Creates the classes that the mods list under this entrypoint key, in class path order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                try {
                    // Each entry must be a plain class name here; Fabric also accepts objects with
                    // an adapter and a value, and field or method references.
                    Class<?> entrypoint = Class.forName(name.getAsString());
                    result.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return result;
    }

    private List<JsonObject> mods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return mods;
    }

    private record Container(String version) implements ModContainer, ModMetadata, Version {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public Version getVersion() {
            return this;
        }

        @Override
        public String getFriendlyString() {
            return version;
        }
    }
}
