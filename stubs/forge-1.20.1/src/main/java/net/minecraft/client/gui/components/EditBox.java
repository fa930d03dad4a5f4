// Stand-in for Minecraft 1.20.1 EditBox: text with a cursor and selection, a filter, a maximum
// length and a responder told of each change; typing and backspace work while it has focus.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder;
    private int cursor;
    private int highlight;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * The flag is ignored in this stub; Minecraft's EditBox draws a border and insets its text
     * when bordered.
     */
    public void m_94182_(boolean bordered) {
    }

    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            changed();
        }
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        m_94201_();
        changed();
    }

    public void m_94201_() {
        cursor = value.length();
        highlight = cursor;
    }

    public void m_94208_(int position) {
        highlight = Math.max(0, Math.min(value.length(), position));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled in this stub; Minecraft's EditBox also takes arrows, Home,
        // End, Delete and clipboard shortcuts.
        if (!f_93624_ || !m_93696_() || keyCode != 259) return false;
        if (cursor == highlight && cursor > 0) highlight = cursor - 1;
        insert("");
        return true;
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        if (!f_93624_ || !m_93696_()) return false;
        insert(String.valueOf(character));
        return true;
    }

    /** Replaces the selection, as far as the length allows and the filter accepts. */
    private void insert(String text) {
        int from = Math.min(cursor, highlight);
        int to = Math.max(cursor, highlight);
        int room = maxLength - value.length() + (to - from);
        String inserted = text.substring(0, Math.min(text.length(), Math.max(0, room)));
        String next = value.substring(0, from) + inserted + value.substring(to);
        if (!filter.test(next)) return;
        value = next;
        cursor = highlight = from + inserted.length();
        changed();
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the whole value at the corner in this stub; Minecraft also draws border, cursor
        // and selection, and scrolls long text.
        graphics.m_280056_(font, value, m_252754_(), m_252907_(), 0xFFE0E0E0, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
    }
}
