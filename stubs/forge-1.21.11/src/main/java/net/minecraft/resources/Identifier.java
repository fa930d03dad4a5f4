// Stand-in for Minecraft 1.21.11 Identifier (the former ResourceLocation).
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * Nothing is checked here, unlike the game, which rejects invalid characters.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
