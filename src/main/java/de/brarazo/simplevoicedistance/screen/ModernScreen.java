package de.brarazo.simplevoicedistance.screen;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.config.ServerConfig;
import de.brarazo.simplevoicedistance.renderer.VoiceRangeRenderer;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceManager;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

/**
 * Base for the settings screens: a centered rounded panel with an accent bar and title,
 * plus a small component library ({@link Toggle}, {@link Pill} segmented control, {@link Slider}
 * with a clickable value that turns into a numeric field, {@link Swatch} color dots,
 * {@link NumberField}) rendered in the flat, modern style.
 */
public abstract class ModernScreen extends Screen {

    protected static final int PADDING = 14;
    protected static final int ROW_HEIGHT = 18;

    private final Screen parent;
    private final int panelWidth;
    private final int panelHeight;

    protected int left;
    protected int top;

    /** Upward scroll (px) applied when the panel is taller than the window. */
    private int scrollOffset;

    protected int accent;
    protected int themeBackground;
    protected int themeSurface;
    protected int themeHover;
    protected int themeText;
    protected int themeMuted;

    private UiTheme theme = UiTheme.DEFAULT;

    private static final ResourceLocation WOLF =
            new ResourceLocation("simplevoicedistance", "textures/gui/wolf.png");

    protected ModernScreen(Component title, Screen parent, int panelWidth, int panelHeight) {
        super(title);
        this.parent = parent;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
    }

    @Override
    protected void m_7856_() {
        this.left = (this.f_96543_ - this.panelWidth) / 2;

        // Taller than the window: pin near the top and allow scrolling so the deepest control
        // can still be reached.
        int maxScroll = this.panelHeight + 10 - this.f_96544_;
        // Clamped to [0, maxScroll]. When the panel fits, maxScroll is at most 0, so the offset
        // becomes 0.
        this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxScroll));
        this.top = maxScroll > 0 ? 5 - this.scrollOffset
                : (this.f_96544_ - this.panelHeight) / 2;

        // The theme is re-read every time this runs, so a changed theme applies on the next pass.
        this.theme = ClientConfig.CLIENT.uiTheme.get();
        this.themeBackground = theme.background;
        this.themeSurface = theme.surface;
        this.themeHover = theme.hover;
        this.themeText = theme.text;
        this.themeMuted = theme.muted;
        // 0 accent = follow the active voice mode's color (rendered opaque).
        this.accent = theme.accent != 0 ? theme.accent
                : 0xFF000000 | VoiceRangeRenderer.getColor(VoiceDistanceManager.getCurrentMode());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        rounded(graphics, this.left, this.top, panelWidth, panelHeight, themeBackground);
        // Accent bar 2 px tall, inset 3 px at each end so it clears the cut corners.
        graphics.m_280509_(this.left + 3, this.top, this.left + panelWidth - 3, this.top + 2, accent);
        decorate(graphics);

        // Title + active mode indicator; the wolf icon sits right after the title.
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.left + PADDING, this.top + 12, themeText, false);
        if (theme == UiTheme.WOLF) {
            // The texture is drawn 24x20 at full size, 6 px after the title's measured width.
            graphics.m_280163_(WOLF, this.left + PADDING + this.f_96547_.m_92852_(this.f_96539_) + 6, this.top + 4,
                    0, 0, 24, 20, 24, 20);
        }
        VoiceDistanceManager.Mode mode = VoiceDistanceManager.getCurrentMode();
        Component modeText = Component.m_237115_(mode.labelKey).m_130946_(
                isServerConfigLoaded() ? String.format(" · %.0f m", mode.getDistance()) : "");
        // Right-aligned to the padding. The 4x4 accent dot sits 4–8 px to the left of the text.
        int modeX = this.left + panelWidth - PADDING - this.f_96547_.m_92852_(modeText);
        graphics.m_280509_(modeX - 8, this.top + 14, modeX - 4, this.top + 18, accent);
        graphics.m_280614_(this.f_96547_, modeText, modeX, this.top + 12, themeMuted, false);

        renderContent(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Let children handle the wheel first; only scroll the panel when nothing consumed it.
        if (super.m_6050_(mouseX, mouseY, delta)) {
            return true;
        }
        // Same panelHeight + 10 test as maxScroll in m_7856_. A panel that fits never scrolls.
        if (this.panelHeight + 10 <= this.f_96544_) {
            return false;
        }
        // 20 px per wheel unit; positive delta lowers the offset and moves the panel down. The
        // value may leave [0, maxScroll] here and is clamped in m_7856_.
        this.scrollOffset -= (int) (delta * 20);
        this.m_232761_();
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The screen hands the release only to the widget under the mouse. A slider dragged past
        // its ends gets it here, so its value is saved and the drag ends.
        boolean handled = super.m_6348_(mouseX, mouseY, button);
        if (this.m_7222_() instanceof Slider slider && slider.dragging) {
            return slider.m_6348_(mouseX, mouseY, button);
        }
        return handled;
    }

    /** Subclasses draw their section labels / help text via the helpers below. */
    protected void renderContent(GuiGraphics graphics) {
    }

    /** Themed background dots; skipped when the theme has no decor color. */
    private void decorate(GuiGraphics graphics) {
        if (theme.decor == 0) {
            return;
        }
        for (int i = 0; i < 28; i++) {
            // The multipliers spread 28 dots over the panel, and the modulo keeps them 6 px inside
            // the edges. The pattern is fixed, so it is identical every frame. panelWidth and
            // panelHeight must exceed 12, or the modulo divides by zero or goes negative.
            int px = this.left + 6 + (i * 53) % (panelWidth - 12);
            int py = this.top + 6 + (i * 97) % (panelHeight - 12);
            int size = (i % 3 == 0) ? 2 : 1;
            graphics.m_280509_(px, py, px + size, py + size, theme.decor);
        }
    }

    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    protected int innerWidth() {
        return panelWidth - 2 * PADDING;
    }

    protected int panelRight() {
        return this.left + panelWidth;
    }

    protected int panelBottom() {
        return this.top + panelHeight;
    }

    protected void section(GuiGraphics graphics, String key, int y) {
        graphics.m_280614_(this.f_96547_, Component.m_237115_(key).m_130938_(style -> style.m_131136_(true)),
                this.left + PADDING, y, themeMuted, false);
    }

    protected static boolean isServerConfigLoaded() {
        return ServerConfig.SERVER_SPEC.isLoaded();
    }

    protected static void rounded(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        // A centre rectangle plus two side strips leaves each corner pixel empty, which gives the
        // rounded look. w and h must be at least 2.
        graphics.m_280509_(x + 1, y, x + w - 1, y + h, color);
        graphics.m_280509_(x, y + 1, x + 1, y + h - 1, color);
        graphics.m_280509_(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** A rounded button: accent fill when selected, hover tint otherwise, centered label. */
    protected class Pill extends AbstractButton {

        private final BooleanSupplier selected;
        private final Runnable action;

        public Pill(int x, int y, int width, Component label, BooleanSupplier selected, Runnable action) {
            super(x, y, width, ROW_HEIGHT, label);
            this.selected = selected;
            this.action = action;
        }

        public Pill(int x, int y, int width, Component label, Runnable action) {
            this(x, y, width, label, () -> false, action);
        }

        @Override
        public void m_5691_() {
            action.run();
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            boolean isSelected = selected.getAsBoolean();
            // Hover tint needs both m_274382_() and f_93623_. Selection overrides both.
            int background = isSelected ? accent
                    : this.m_274382_() && this.f_93623_ ? themeHover : themeSurface;
            // Fixed dark text on the accent fill. Otherwise text depends on f_93623_.
            int textColor = isSelected ? 0xFF141418 : this.f_93623_ ? themeText : themeMuted;
            rounded(graphics, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, background);
            graphics.m_280653_(f_96547_, this.m_6035_(), this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + 5, textColor);
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            this.m_168802_(narrationElementOutput);
        }
    }

    /** A rounded on/off button (card with a drawn switch). */
    protected class Toggle extends AbstractButton {

        private final BooleanSupplier getter;
        private final Consumer<Boolean> setter;

        public Toggle(int x, int y, int width, Component label, BooleanSupplier getter, Consumer<Boolean> setter) {
            super(x, y, width, ROW_HEIGHT, label);
            this.getter = getter;
            this.setter = setter;
        }

        @Override
        public void m_5691_() {
            setter.accept(!getter.getAsBoolean());
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // When f_93623_ is false, the switch draws off whatever the getter returns.
            boolean on = this.f_93623_ && getter.getAsBoolean();
            rounded(graphics, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_,
                    this.m_274382_() && this.f_93623_ ? themeHover : themeSurface);
            graphics.m_280614_(f_96547_, this.m_6035_(), this.m_252754_() + 8, this.m_252907_() + 5,
                    this.f_93623_ ? themeText : themeMuted, false);

            // Switch: a track (accent when on) with a white knob that sits right when on.
            int trackX = this.m_252754_() + this.f_93618_ - 30;
            int trackY = this.m_252907_() + 4;
            rounded(graphics, trackX, trackY, 22, 10, on ? accent : 0xFF3A3A44);
            int knobX = on ? trackX + 13 : trackX + 1;
            rounded(graphics, knobX, trackY + 1, 8, 8, 0xFFFFFFFF);
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            this.m_168802_(narrationElementOutput);
        }
    }

    /**
     * A slider whose value label, when clicked without dragging, turns the row into an editable
     * number field at the same position; the field is hidden otherwise.
     */
    protected void numberSlider(int x, int y, int width, double min, double max, double step,
            double current, DoubleFunction<Component> label, DoubleConsumer setter) {
        Slider slider = new Slider(x, y, width, min, max, step, current, label, setter);
        // (int) max sets both the digit limit and the upper bound for typed values, so a
        // fractional max is truncated.
        NumberField field = new NumberField(x, y, width, (int) max);
        field.f_93624_ = false; // shown as a slider by default
        field.m_94151_(text -> {
            // Empty text is ignored so the field can be cleared while typing. The f_93624_ check
            // stops text pushed in by m_5697_ from feeding back into the slider while the field is
            // hidden.
            if (!text.isEmpty() && field.f_93624_) {
                // Values below min are raised. Typing 0 into a 1–48 slider applies 1. The field
                // filter already caps values at max.
                slider.setFromField(Math.max(min, Integer.parseInt(text)));
            }
        });
        field.onDone = () -> {
            field.f_93624_ = false; // done editing -> back to slider
            slider.f_93624_ = true;
        };
        slider.field = field;
        m_142416_(slider);
        m_142416_(field);
    }

    protected class Slider extends AbstractSliderButton {

        private final double min;
        private final double max;
        private final double step;
        private final DoubleFunction<Component> label;
        private final DoubleConsumer setter;
        private boolean dragging;
        /** A press on the value text that has not yet become a drag (may turn into an edit). */
        private boolean clickedLabel;
        private double clickX;
        private NumberField field;
        private boolean updatingField;

        public Slider(int x, int y, int width, double min, double max, double step, double current,
                DoubleFunction<Component> label, DoubleConsumer setter) {
            // Initial position normalised to 0..1. max must differ from min, or this divides by
            // zero.
            super(x, y, width, ROW_HEIGHT, Component.m_237119_(),
                    Mth.m_14008_((current - min) / (max - min), 0.0, 1.0));
            this.min = min;
            this.max = max;
            this.step = step;
            this.label = label;
            this.setter = setter;
            // Sets the label right away, so it shows the value before any interaction.
            this.m_5695_();
        }

        @Override
        public void m_5716_(double mouseX, double mouseY) {
            dragging = true;
            clickX = mouseX;
            // The hit zone is the label's half-width plus 4 px on each side of the centre.
            clickedLabel = field != null && Math.abs(mouseX - (this.m_252754_() + this.f_93618_ / 2.0))
                    <= f_96547_.m_92852_(this.m_6035_()) / 2.0 + 4; // over the value text
            // Skipping super means a press on the label does not jump the value to the click
            // point.
            if (!clickedLabel) {
                super.m_5716_(mouseX, mouseY);
            }
        }

        @Override
        protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
            // Motion under 3 px still counts as a click on the label. Anything more turns into a
            // normal drag.
            if (clickedLabel && Math.abs(mouseX - clickX) < 3) {
                return; // still an in-place click, not a drag
            }
            clickedLabel = false;
            super.m_7212_(mouseX, mouseY, dragX, dragY);
        }

        @Override
        public void m_7691_(double mouseX, double mouseY) {
            dragging = false;
            // A label click that never became a drag opens the editor and leaves the value
            // unchanged.
            if (clickedLabel) {
                clickedLabel = false;
                startEditing();
                return;
            }
            // During a drag m_5697_ skips the setter because dragging is true, so the value is
            // applied here on release.
            setter.accept(this.getRealValue());
            super.m_7691_(mouseX, mouseY);
        }

        /**
         * Swaps the slider for the field, fills the field with the current whole-number value and
         * focuses it.
         */
        private void startEditing() {
            this.f_93624_ = false;
            field.f_93624_ = true;
            field.m_94144_(String.format("%.0f", this.getRealValue()));
            field.m_94201_();               // select all, ready to type
            field.m_94208_(0);
            ModernScreen.this.m_7522_(field);
        }

        /** Value snapped to the nearest step and clamped to the range. */
        private double getRealValue() {
            double raw = min + this.f_93577_ * (max - min);
            // Example with 0–100 and step 5: position 0.33 gives raw 33, 33 / 5 = 6.6 rounds to 7,
            // and 7 * 5 = 35.
            return Mth.m_14008_(Math.round(raw / step) * step, min, max);
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(label.apply(getRealValue()));
        }

        @Override
        protected void m_5697_() {
            if (!dragging) {
                setter.accept(getRealValue()); // arrow keys apply without a button release
            }
            // Leaves the text alone while the field is focused, so typing is not overwritten.
            if (field != null && !field.m_93696_()) {
                updatingField = true;
                field.m_94144_(String.format("%.0f", this.getRealValue()));
                updatingField = false;
            }
        }

        /** Called by the field's responder while a number is being typed. */
        void setFromField(double real) {
            // Position recomputed from the typed number and clamped to 0..1. The label shows the
            // typed value as entered.
            this.f_93577_ = Mth.m_14008_((real - min) / (max - min), 0.0, 1.0);
            this.m_93666_(label.apply(real));
            setter.accept(real);
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            rounded(graphics, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_,
                    this.m_274382_() && this.f_93623_ ? themeHover : themeSurface);
            // Filled portion up to the current value (accent when active).
            int filled = (int) ((this.f_93618_ - 2) * this.f_93577_);
            // Accent RGB with alpha 0x66 when f_93623_ holds; a faint white otherwise.
            int fillColor = this.f_93623_ ? (accent & 0x00FFFFFF) | 0x66000000 : 0x33FFFFFF;
            graphics.m_280509_(this.m_252754_() + 1, this.m_252907_() + 1,
                    this.m_252754_() + 1 + filled, this.m_252907_() + this.f_93619_ - 1, fillColor);
            graphics.m_280653_(f_96547_, this.m_6035_(), this.m_252754_() + this.f_93618_ / 2,
                    this.m_252907_() + 5, this.f_93623_ ? themeText : themeMuted);
        }
    }

    /** Numeric text field in the modern look; base for the hex field. */
    protected class NumberField extends EditBox {

        Runnable onDone;

        public NumberField(int x, int y, int width, int max) {
            // Inset 4 px and 5 px so the background drawn at -4/-5, 18 px tall, covers the
            // slider's footprint.
            super(f_96547_, x + 4, y + 5, width - 8, 10, Component.m_237119_());
            this.m_94182_(false);
            // The length limit is the number of digits in max: 48 allows 2 characters, 100 allows
            // 3.
            this.m_94199_(String.valueOf(max).length());
            // Only digits, with the value at most max. Empty text passes so the field can be
            // cleared.
            this.m_94153_(text -> text.isEmpty()
                    || (text.chars().allMatch(Character::isDigit) && Integer.parseInt(text) <= max));
        }

        @Override
        public void m_93692_(boolean focused) {
            super.m_93692_(focused);
            // Any loss of focus ends editing, including the Enter path below.
            if (!focused && onDone != null) {
                onDone.run(); // clicking away finishes editing
            }
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            // Enter confirms the value and drops focus.
            if (onDone != null && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
                ModernScreen.this.m_7522_(null);
                return true;
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            ModernScreen.rounded(graphics, this.m_252754_() - 4, this.m_252907_() - 5, this.f_93618_ + 8, ROW_HEIGHT,
                    this.m_93696_() ? themeHover : themeSurface);
            if (this.m_93696_()) {
                graphics.m_280509_(this.m_252754_() - 3, this.m_252907_() + 11,
                        this.m_252754_() + this.f_93618_ + 3, this.m_252907_() + 12, accent);
            }
            super.m_87963_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Hex color field (RRGGBB). */
    protected class HexField extends NumberField {

        public HexField(int x, int y, int width) {
            // Passes 0 for max, then replaces both the length limit and the filter, so that 0 has
            // no effect.
            super(x, y, width, 0);
            this.m_94199_(6);
            // Up to six hex digits, either case. Empty text is accepted.
            this.m_94153_(text -> text.length() <= 6
                    && text.chars().allMatch(ch -> Character.digit(ch, 16) >= 0));
        }
    }

    /** A rounded color selector; highlighted when it matches the current value. */
    protected class Swatch extends AbstractButton {

        private final int color; // RGB, or negative for the follow-the-mode-accent option
        private final BooleanSupplier selected;
        private final Runnable action;

        public Swatch(int x, int y, int color, BooleanSupplier selected, Runnable action) {
            super(x, y, ROW_HEIGHT, ROW_HEIGHT, Component.m_237119_());
            this.color = color;
            this.selected = selected;
            this.action = action;
        }

        @Override
        public void m_5691_() {
            action.run();
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // A 1 px ring around the swatch: white when selected, grey when only hovered.
            if (selected.getAsBoolean() || this.m_274382_()) {
                rounded(graphics, this.m_252754_() - 1, this.m_252907_() - 1, this.f_93618_ + 2, this.f_93619_ + 2,
                        selected.getAsBoolean() ? 0xFFFFFFFF : 0xFF55555F);
            }
            // A negative color draws the current accent and is marked with "A".
            rounded(graphics, this.m_252754_() + 1, this.m_252907_() + 1, this.f_93618_ - 2, this.f_93619_ - 2,
                    color < 0 ? accent : 0xFF000000 | color);
            if (color < 0) {
                graphics.m_280137_(f_96547_, "A", this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + 5, 0xFF141418);
            }
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            this.m_168802_(narrationElementOutput);
        }
    }
}
