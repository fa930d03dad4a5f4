// Stand-in for Minecraft 1.20.1 Component.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("", false);
    }

    MutableComponent m_6881_();

    String getString();

    Style getStyle();

    List<Component> getSiblings();
}
