/*
 * Builds the main settings menu by walking y down the panel section by section, recording each
 * header's y for renderContent to draw. Most widgets write straight into the shared
 * ClientConfig.Values, and the range-visual ones call VoiceRangeRenderer.show() to preview the
 * change. Server-side settings from ClientServerSettings disable the style pills and some toggles,
 * and decide whether the player and admin buttons appear. Swatch and theme clicks call
 * rebuildWidgets, which re-runs init so dependent widgets pick up the new state. The config is
 * written to disk in removed.
 */
package de.brarazo.simplevoicedistancefabric.client.screen;

import de.brarazo.simplevoicedistancefabric.client.config.ClientServerSettings;
import de.brarazo.simplevoicedistancefabric.client.keymapping.KeyBindings;
import de.brarazo.simplevoicedistancefabric.client.renderer.VoiceHudRenderer;
import de.brarazo.simplevoicedistancefabric.client.renderer.VoiceRangeRenderer;
import de.brarazo.simplevoicedistancefabric.config.ClientConfig;
import de.brarazo.simplevoicedistancefabric.voicemanager.VisualStyle;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.sounds.SoundEvent;

/**
 * Settings menu: range display toggle, visual range style, color swatches
 * with brightness and hex field, duration, UI theme, HUD and status toggles,
 * and buttons to the player and admin sub-screens.
 */
public class VoiceSettingsScreen extends ModernScreen {

    /**
     * Swatches are placed 22 px apart, so these eight entries take 176 px before the brightness
     * slider. The -1 entry leaves the hex field empty, because only non-negative colors are
     * formatted.
     */
    private static final int[] COLORS = {
            -1, 0xFFFFFF, 0x55FFFF, 0x5599FF, 0xAA77FF,
            0xFF5555, 0xFFAA00, 0x55FF55
    };

    /** Howl played when the Wolf theme is picked. */
    private static final SoundEvent WOLF_HOWL =
            SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.wolf.howl"));

    // Section header y positions, captured during init for the render pass.
    private int secRange, secStyle, secColor, secTheme, secHud;
    /**
     * Y of the "style forced" hint, set in init right under the style pills.
     */
    private int forcedHintY;

    public VoiceSettingsScreen(Screen parent) {
        super(Component.literal("Simple Voice Distance"), parent, 280, 372);
    }

    @Override
    protected void init() {
        super.init();
        final ClientConfig.Values config = ClientConfig.get();
        final int w = innerWidth();
        final int x = left + PADDING;
        int y = top + 32;
        final int gap = 4;

        // Each section repeats the same pattern: record the header y, skip 12 px for the header,
        // then place the widgets.
        secRange = y;
        y += 12;
        addRenderableWidget(configToggle(x, y, w, "gui.simplevoicedistance.show_range",
                () -> config.showRangeOnModeChange, value -> config.showRangeOnModeChange = value));
        y += 28;

        secStyle = y;
        y += 12;
        final VisualStyle[] styles = VisualStyle.values();
        // Splits the width evenly after the gaps; for example, a width of 248 and three styles
        // gives (248 - 8) / 3 = 80 px each, with any remainder left unused on the right.
        final int styleWidth = (w - gap * (styles.length - 1)) / styles.length;
        for (int i = 0; i < styles.length; i++) {
            final VisualStyle s = styles[i];
            final Pill pill = new Pill(x + i * (styleWidth + gap), y, styleWidth,
                    styleLabel(s),
                    () -> VoiceRangeRenderer.getStyle() == s, () -> {
                        config.visualStyle = s;
                        VoiceRangeRenderer.show();
                    });
            // Disabled when the server forces a style; renderContent then draws the hint at
            // forcedHintY.
            pill.active = !isStyleForced();
            addRenderableWidget(pill);
        }
        // Hint directly below, still inside the section block.
        forcedHintY = y + ROW_HEIGHT + 2;
        y += 32;

        secColor = y;
        y += 12;
        for (int i = 0; i < COLORS.length; i++) {
            final int color = COLORS[i];
            addRenderableWidget(new Swatch(x + i * 22, y, color,
                    () -> config.visualColor == color, () -> {
                        config.visualColor = color;
                        VoiceRangeRenderer.show();
                        rebuildWidgets(); // update the hex field
                    }));
        }
        // Brightness slider beside the swatch row.
        final int sliderX = x + COLORS.length * 22;
        numberSlider(sliderX, y, x + w - sliderX, 0, 200, 5, config.visualBrightness,
                value -> Component.literal(String.format("%.0f %%", value)), value -> {
                    config.visualBrightness = (int) value;
                    VoiceRangeRenderer.show();
                });
        y += 22;
        final HexField hex = new HexField(x, y, 64);
        // Shows six uppercase hex digits, for example 0x55FFFF gives "55FFFF"; a negative color
        // gives an empty field.
        hex.setValue(config.visualColor >= 0 ? String.format("%06X", config.visualColor) : "");
        hex.setResponder(text -> {
            // Only a full six-character entry is applied; partial input leaves the color
            // unchanged. Unlike the swatches, this neither rebuilds the widgets nor calls
            // VoiceRangeRenderer.show().
            if (text.length() == 6) {
                config.visualColor = Integer.parseInt(text, 16);
            }
        });
        addRenderableWidget(hex);
        // Duration slider beside the hex field.
        numberSlider(x + 68, y, w - 68, 1, 10, 1, config.visualSeconds,
                value -> Component.translatable(
                        "gui.simplevoicedistance.duration", String.format("%.0f", value)),
                value -> config.visualSeconds = (int) value);
        y += 28;

        secTheme = y;
        y += 12;
        final UiTheme[] themes = UiTheme.values();
        final int themeWidth = (w - gap * (themes.length - 1)) / themes.length;
        for (int i = 0; i < themes.length; i++) {
            final UiTheme t = themes[i];
            addRenderableWidget(new Pill(x + i * (themeWidth + gap), y, themeWidth,
                    Component.translatable("gui.simplevoicedistance.theme."
                            + t.name().toLowerCase()),
                    () -> UiTheme.byName(config.uiTheme) == t, () -> {
                        config.uiTheme = t.name();
                        if (t == UiTheme.WOLF) {
                            Minecraft.getInstance().getSoundManager().play(
                                    SimpleSoundInstance.forUI(WOLF_HOWL, 1.0F));
                        }
                        rebuildWidgets(); // apply the new theme
                    }));
        }
        y += 28;

        secHud = y;
        y += 12;
        // This toggle reads and flips state in KeyBindings rather than the config, and ignores the
        // value passed in.
        addRenderableWidget(new Toggle(x, y, w - 128,
                Component.translatable("gui.simplevoicedistance.hud_icon"),
                KeyBindings::isHudEnabled, value -> KeyBindings.toggleHud()));
        // The toggle's width of w - 128 leaves room for two 60 px pills with 4 px gaps: 4 + 60 + 4
        // + 60 = 128.
        addRenderableWidget(new Pill(x + w - 124, y, 60,
                Component.translatable("gui.simplevoicedistance.change_icon"),
                () -> config.hudIcon = VoiceHudRenderer.nextIcon(config.hudIcon)));
        // This screen becomes the parent of the position screen.
        addRenderableWidget(new Pill(x + w - 60, y, 60,
                Component.translatable("gui.simplevoicedistance.move_icon"),
                () -> minecraft.gui.setScreen(new HudPositionScreen(this))));
        y += 20;
        addRenderableWidget(configToggle(x, y, w, "gui.simplevoicedistance.status_icons",
                () -> config.statusIcons, value -> config.statusIcons = value));
        y += 20;
        addRenderableWidget(configToggle(x, y, w, "gui.simplevoicedistance.mode_tag",
                () -> config.showVoiceModeTag, value -> config.showVoiceModeTag = value));
        y += 20;
        // These toggles also depend on whether the server allows the feature; see serverLimited.
        addRenderableWidget(serverLimited(configToggle(x, y, w, "gui.simplevoicedistance.chat_prefix",
                () -> config.showChatPrefix, value -> config.showChatPrefix = value),
                ClientServerSettings.isShowChatPrefix()));
        y += 20;
        addRenderableWidget(serverLimited(configToggle(x, y, w, "gui.simplevoicedistance.welcome",
                () -> config.showWelcomeMessage, value -> config.showWelcomeMessage = value),
                ClientServerSettings.isShowWelcomeMessage()));

        // Bottom row: Done on the right, Players at x and Admin at x + 74. Admin keeps that slot
        // even when Players is absent.
        final int buttonY = panelBottom() - PADDING - ROW_HEIGHT;
        addRenderableWidget(new Pill(panelRight() - PADDING - 70, buttonY, 70,
                Component.translatable("gui.done"), this::onClose));

        if (ClientServerSettings.isPlayerMenuEnabled()) {
            addRenderableWidget(new Pill(x, buttonY, 70,
                    Component.translatable("gui.simplevoicedistance.players"),
                    () -> minecraft.gui.setScreen(new PlayerVolumeScreen(this))));
        }
        if (canEditServerSettings()) {
            addRenderableWidget(new Pill(x + 74, buttonY, 70,
                    Component.translatable("gui.simplevoicedistance.admin"),
                    () -> minecraft.gui.setScreen(new AdminSettingsScreen(this))));
        }
    }

    @Override
    protected void renderContent(GuiGraphicsExtractor graphics) {
        section(graphics, "gui.simplevoicedistance.section_range", secRange);
        section(graphics, "gui.simplevoicedistance.section_style", secStyle);
        section(graphics, "gui.simplevoicedistance.section_color", secColor);
        section(graphics, "gui.simplevoicedistance.section_theme", secTheme);
        section(graphics, "gui.simplevoicedistance.section_hud", secHud);

        if (isStyleForced()) {
            graphics.text(font, Component.translatable("gui.simplevoicedistance.style_forced"),
                    left + PADDING, forcedHintY, themeMuted, false);
        }
    }

    @Override
    public void removed() {
        // Widgets only change the in-memory config; this save runs whenever the screen is
        // replaced, including when a sub-screen is opened.
        ClientConfig.save();
    }

    static Component styleLabel(VisualStyle style) {
        // The translation key is built from the lowercased enum name, for example style.X becomes
        // "gui.simplevoicedistance.style.x".
        return Component.translatable("gui.simplevoicedistance.style." + style.name().toLowerCase());
    }

    /**
     * Server settings may only be edited with gamemaster permission,
     * and only once the server config has loaded.
     */
    static boolean canEditServerSettings() {
        final Minecraft mc = Minecraft.getInstance();
        // Returns false with no local player; the permission check runs before the server config
        // check.
        return mc.player != null
                && mc.player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)
                && isServerConfigLoaded();
    }

    private static boolean isStyleForced() {
        return ClientServerSettings.isForceStyle();
    }

    /** Greys out the toggle once the server locks the feature. */
    private ModernScreen.Toggle serverLimited(ModernScreen.Toggle toggle, boolean serverAllows) {
        // Before the server config has loaded the toggle stays usable; once it has loaded, it is
        // active only if the server allows the feature.
        toggle.active = !isServerConfigLoaded() || serverAllows;
        return toggle;
    }

    private ModernScreen.Toggle configToggle(final int x, final int y, final int width,
            final String key, final BooleanSupplier getter, final Consumer<Boolean> setter) {
        return new ModernScreen.Toggle(x, y, width, Component.translatable(key), getter, setter);
    }

}
