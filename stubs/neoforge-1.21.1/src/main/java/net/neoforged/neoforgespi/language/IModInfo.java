// Stand-in for NeoForge's IModInfo: what neoforge.mods.toml says about a mod.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    /** The version; its toString() is the version text. */
    Object getVersion();
}
