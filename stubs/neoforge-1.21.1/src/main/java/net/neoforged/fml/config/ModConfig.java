// Stand-in for NeoForge's ModConfig: one registered config file of a mod.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        /**
         * Lacks NeoForge's COMMON and STARTUP types.
         */
        CLIENT, SERVER
    }

    private final Type type;
    private final IConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }
}
