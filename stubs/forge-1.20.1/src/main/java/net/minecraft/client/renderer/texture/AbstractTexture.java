// Stand-in for Minecraft 1.20.1 AbstractTexture: records its filter.
package net.minecraft.client.renderer.texture;

public class AbstractTexture {
    public boolean blur;
    public boolean mipmap;

    public void m_117960_(boolean blur, boolean mipmap) {
        this.blur = blur;
        this.mipmap = mipmap;
    }
}
