// Stand-in for Forge's ModConfig: a registered config; the loader loads each type from its folder
// (client configs at start, server configs when the server starts).
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public record ModConfig(Type type, IConfigSpec spec, String fileName) {
    public static final List<ModConfig> ALL = new CopyOnWriteArrayList<>();

    public enum Type { CLIENT, SERVER }

    public static void load(Type type, Path folder) {
        ALL.stream().filter(config -> config.type == type).forEach(config -> config.spec.load(folder.resolve(config.fileName)));
    }
}
