// Stand-in for Forge SPI's IModInfo: what mods.toml says about a mod.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();

    /** The version text of mods.toml. */
    String getVersion();
}
