// Stand-in for Minecraft 1.20.1 DrawContext: records what is drawn, in draw order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One draw call: a texture blit (what = texture id, "missing" when no such file ships), a fill or text. */
    public record Drawn(String kind, String what, int x, int y, int width, int height, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String file = "assets/" + texture.namespace() + "/" + texture.path();
        boolean found = class_332.class.getClassLoader().getResource(file) != null;
        drawn.add(new Drawn("blit", found ? texture.toString() : "missing", x, y, width, height, 0));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", "", x1, y1, x2 - x1, y2 - y1, color));
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        drawn.add(new Drawn("text", text, x, y, textRenderer.method_1727(text), 9, color));
        return x + textRenderer.method_1727(text);
    }
}
