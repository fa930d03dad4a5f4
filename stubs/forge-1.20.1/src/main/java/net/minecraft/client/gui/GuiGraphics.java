// Stand-in for Minecraft 1.20.1 GuiGraphics: records what is drawn, in draw order, at the screen
// position the pose puts it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;

public class GuiGraphics {
    /** One draw call: a blit (what = texture, "missing" when no such file ships), a fill or text. */
    public record Drawn(String kind, String what, int x, int y, int width, int height, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean found = GuiGraphics.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        record("blit", found ? texture.toString() : "missing", x, y, width, height, 0);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored in this stub; Minecraft also draws an offset shadow copy of
        // the text when it is set.
        record("text", text, x, y, font.width(text), 9, color);
        return x + font.width(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill", "", Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    private void record(String kind, String what, int x, int y, int width, int height, int color) {
        Vector3f from = pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
        Vector3f to = pose.m_85850_().m_252922_().transformPosition(x + width, y + height, 0, new Vector3f());
        drawn.add(new Drawn(kind, what, Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y), color));
    }
}
