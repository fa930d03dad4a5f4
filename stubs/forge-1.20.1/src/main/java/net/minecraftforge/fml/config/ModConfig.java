// Stand-in for FML's ModConfig: one registered config file of a mod.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {
    public enum Type {
        CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase();
        }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final ModContainer container;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    /** The loader's part: reads the file in the folder and fires Loading, or Reloading when it was loaded before. */
    public void load(Path folder) {
        boolean reload = spec.isLoaded();
        spec.load(folder.resolve(fileName));
        container.bus().post(reload ? new ModConfigEvent.Reloading(this) : new ModConfigEvent.Loading(this));
    }
}
