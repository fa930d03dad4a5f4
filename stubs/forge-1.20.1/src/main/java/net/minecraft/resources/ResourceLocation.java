// Stand-in for Minecraft 1.20.1 ResourceLocation.
package net.minecraft.resources;

/**
 * There is no character check here, while the game's constructor throws on invalid characters.
 */
public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
