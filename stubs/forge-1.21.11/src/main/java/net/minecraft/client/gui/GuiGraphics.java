// Stand-in for Minecraft 1.21.11 GuiGraphics: records what is drawn, in draw order, where it lands
// on screen through the 2D pose stack.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphics {
    /** One draw call: a texture blit (what = texture id, "missing" when no such file ships), a fill or text. */
    public record Drawn(String kind, String what, int x, int y, int width, int height, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean found = GuiGraphics.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        add("blit", found ? texture.toString() : "missing", x, y, width, height, 0);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        add("fill", "", x1, y1, x2 - x1, y2 - y1, color);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        add("text", text, x, y, font.width(text), font.lineHeight, color);
        return x + font.width(text);
    }

    private void add(String kind, String what, int x, int y, int width, int height, int color) {
        Vector2f from = pose.transformPosition(x, y, new Vector2f());
        Vector2f to = pose.transformPosition(x + width, y + height, new Vector2f());
        drawn.add(new Drawn(kind, what, Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y), color));
    }
}
