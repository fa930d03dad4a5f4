// Stand-in for Minecraft 1.20.1 RenderBuffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }

    /** A new frame starts with empty buffers. */
    public MultiBufferSource.BufferSource newFrame() {
        bufferSource = new MultiBufferSource.BufferSource();
        return bufferSource;
    }
}
