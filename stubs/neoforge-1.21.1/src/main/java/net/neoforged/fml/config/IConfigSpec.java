// Stand-in for NeoForge's IConfigSpec: a config spec the loader can load and save.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the file (missing values or ones of the wrong kind take their defaults, numbers out of range their
     *  nearest bound) and writes it back corrected. */
    void load(Path file);
}
