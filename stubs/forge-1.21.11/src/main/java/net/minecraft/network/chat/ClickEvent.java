// Stand-in for Minecraft 1.21.11 ClickEvent: one record per action; the code uses OpenUrl.
package net.minecraft.network.chat;

import java.net.URI;

public interface ClickEvent {
    record OpenUrl(URI uri) implements ClickEvent {
    }
}
