// Stand-in for Minecraft 1.20.1 PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85836_() {
        stack.push(new Pose(new Matrix4f(m_85850_().pose), new Matrix3f(m_85850_().normal)));
    }

    public void m_85849_() {
        stack.pop();
    }

    public void m_85841_(float x, float y, float z) {
        // Only the pose matrix is scaled in this stub; Minecraft's PoseStack also adjusts the
        // normal matrix for negative or non-uniform scales.
        m_85850_().pose.scale(x, y, z);
    }

    public void m_85837_(double x, double y, double z) {
        m_85850_().pose.translate((float) x, (float) y, (float) z);
    }

    public Pose m_85850_() {
        return stack.peek();
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() {
            return pose;
        }

        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
