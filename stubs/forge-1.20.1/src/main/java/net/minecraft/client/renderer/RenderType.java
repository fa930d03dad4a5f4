// Stand-in for Minecraft 1.20.1 RenderType: a named kind of geometry.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType LINES = new RenderType("lines");
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");

    public static RenderType m_110504_() {
        return LINES;
    }

    public static RenderType m_269166_() {
        return DEBUG_QUADS;
    }
}
