// Stand-in for Minecraft 26.1 ResourceManager: a resource exists if its file is on the class path.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    public Optional<URL> getResource(Identifier id) {
        return Optional.ofNullable(ResourceManager.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.path()));
    }
}
