// Stand-in for Minecraft 1.20.1 Resource.
package net.minecraft.server.packs.resources;

import java.net.URL;

public record Resource(URL url) {
}
