// Stand-in for Forge's ModLoadingContext: config registration for the mod being constructed.
package net.minecraftforge.fml;

import java.util.Locale;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** Set by the loader while it constructs a mod. */
    public ModContainer active;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        ModConfig.ALL.add(new ModConfig(type, spec, fileName));
    }

    /** The default file name is "modid-type.toml", as in Forge. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        registerConfig(type, spec, active.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }
}
