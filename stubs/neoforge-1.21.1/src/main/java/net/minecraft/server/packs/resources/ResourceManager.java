// Stand-in for Minecraft's ResourceManager: assets/<namespace>/<path> on the class path.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public Optional<Resource> getResource(ResourceLocation location) {
        // Class path only; Minecraft searches resource packs by priority.
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + location.namespace() + "/" + location.path());
        return Optional.ofNullable(url).map(Resource::new);
    }
}
