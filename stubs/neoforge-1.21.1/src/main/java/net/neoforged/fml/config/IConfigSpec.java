// Stand-in for NeoForge's IConfigSpec: a config spec the loader can load and save.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the file (missing or invalid values take their defaults) and writes it back corrected. */
    void load(Path file);
}
