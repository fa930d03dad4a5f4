// Stand-in for Minecraft 1.20.1 MultiBufferSource: its BufferSource records every finished vertex
// (position transformed by the pose, colour) with its render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    record Vertex(RenderType type, float x, float y, float z, float r, float g, float b, float a) {
    }

    class BufferSource implements MultiBufferSource {
        public final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new VertexConsumer() {
                private final Vector3f position = new Vector3f();
                private final float[] color = new float[4];

                @Override
                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                    pose.transformPosition(x, y, z, position);
                    return this;
                }

                @Override
                public VertexConsumer m_85950_(float r, float g, float b, float a) {
                    color[0] = r;
                    color[1] = g;
                    color[2] = b;
                    color[3] = a;
                    return this;
                }

                @Override
                public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
                    // The normal is dropped here, while the game's vertex consumers pass it on
                    // with the vertex.
                    return this;
                }

                @Override
                public void m_5752_() {
                    vertices.add(new Vertex(type, position.x, position.y, position.z, color[0], color[1], color[2], color[3]));
                }
            };
        }

        /** The vertices are recorded as they end, so there is nothing left to draw. */
        public void m_109912_(RenderType type) {
        }
    }
}
