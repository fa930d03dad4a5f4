/*
 * Builds the main settings panel in one top-down pass, placing each section's controls and
 * recording its header y in a field so renderContent can draw the section titles at the same
 * heights. Most controls read their state from ClientConfig through suppliers and write back
 * through ClientConfig.set, while a loaded ServerConfig can disable the style pills and some
 * toggles and can hide or add the Players and Admin buttons. Changes are saved through
 * ClientConfig.save in m_7861_, and registerConfigScreen exposes the screen to Forge's mod
 * configuration screen hook.
 */
package de.brarazo.simplevoicedistance.screen;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.config.ServerConfig;
import de.brarazo.simplevoicedistance.keymapping.KeyBindings;
import de.brarazo.simplevoicedistance.renderer.VoiceHudRenderer;
import de.brarazo.simplevoicedistance.renderer.VoiceRangeRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

public class VoiceSettingsScreen extends ModernScreen {
    /**
     * Swatches are selected by comparing with ==, so the stored int must match exactly. The first
     * entry has its top byte set, making it -1 as an int, so the hex field shows nothing for it;
     * the others are plain 24-bit values.
     */
    private static final int[] COLORS = {
            0xFFFFFFFF,
            0xFFFFFF,
            0x55FFFF,
            0x5599FF,
            0xAA77FF,
            0xFF5555,
            0xFFAA00,
            0x55FF55
    };

    /**
     * Header y positions written by m_7856_ and read by renderContent, so they hold 0 until the
     * widgets are first built.
     */
    private int secRange;
    private int secStyle;
    private int secColor;
    private int secTheme;
    private int secHud;
    private int forcedHintY;

    public VoiceSettingsScreen(Screen parent) {
        super(Component.m_237113_("Simple Voice Distance"), parent, 280, 372);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int w = innerWidth();
        int x = left + PADDING;
        int y = top + 32;
        final int gap = 4;

        // Each section records its header y, then moves 12 px down before placing its controls.
        secRange = y;
        y += 12;
        m_142416_(configToggle(x, y, w, "gui.simplevoicedistance.show_range",
                ClientConfig.CLIENT.showRangeOnModeChange));
        y += 28;

        secStyle = y;
        y += 12;
        VoiceRangeRenderer.Style[] styles = VoiceRangeRenderer.Style.values();
        // Pills share the width minus the gaps; with 3 styles and w = 248 each is (248 - 8) / 3 =
        // 80 px, and integer division can leave up to n - 1 px unused on the right.
        int pillWidth = (w - gap * (styles.length - 1)) / styles.length;
        for (int i = 0; i < styles.length; i++) {
            VoiceRangeRenderer.Style style = styles[i];
            Pill pill = new Pill(x + i * (pillWidth + gap), y, pillWidth, styleLabel(style),
                    () -> VoiceRangeRenderer.getStyle() == style, () -> {
                ClientConfig.set(ClientConfig.CLIENT.visualStyle, style);
                VoiceRangeRenderer.show();
            });
            // The flag is cleared on every style pill whenever the server forces a style; the hint
            // at forcedHintY is drawn in the same case.
            pill.f_93623_ = !isStyleForced();
            m_142416_(pill);
        }
        forcedHintY = y + ROW_HEIGHT + 2;
        y += 32;

        secColor = y;
        y += 12;
        // Swatches step 22 px, so eight colours take 176 px and the brightness slider fills the
        // rest of the row.
        for (int i = 0; i < COLORS.length; i++) {
            int color = COLORS[i];
            m_142416_(new Swatch(x + i * 22, y, color,
                    () -> ClientConfig.CLIENT.visualColor.get() == color, () -> {
                ClientConfig.set(ClientConfig.CLIENT.visualColor, color);
                VoiceRangeRenderer.show();
                m_232761_();
            }));
        }
        int brightnessX = x + COLORS.length * 22;
        numberSlider(brightnessX, y, x + w - brightnessX, 0d, 200d, 5d,
                ClientConfig.CLIENT.visualBrightness.get(),
                value -> Component.m_237113_(String.format("%.0f %%", value)),
                value -> {
                    ClientConfig.set(ClientConfig.CLIENT.visualBrightness, (int) value);
                    VoiceRangeRenderer.show();
                });
        y += 22;
        // The field holds the colour as six hex digits, empty when the stored value is negative.
        HexField hex = new HexField(x, y, 64);
        int current = ClientConfig.CLIENT.visualColor.get();
        hex.m_94144_(current >= 0 ? String.format("%06X", current) : "");
        hex.m_94151_(text -> {
            // Shorter input is ignored, so nothing is stored until six digits are typed; "FF5555"
            // becomes 0xFF5555, the same int as the red swatch.
            if (text.length() == 6) {
                ClientConfig.set(ClientConfig.CLIENT.visualColor, Integer.parseInt(text, 16));
            }
        });
        m_142416_(hex);
        // Starts 4 px after the 64 px hex field and fills the remaining width.
        numberSlider(x + 68, y, w - 68, 1d, 10d, 1d, ClientConfig.CLIENT.visualSeconds.get(),
                value -> Component.m_237110_("gui.simplevoicedistance.duration",
                        String.format("%.0f", value)),
                value -> ClientConfig.set(ClientConfig.CLIENT.visualSeconds, (int) value));
        y += 28;

        secTheme = y;
        y += 12;
        UiTheme[] themes = UiTheme.values();
        // The same width split as the style pills; with four themes it is (w - 12) / 4.
        int themeWidth = (w - gap * (themes.length - 1)) / themes.length;
        for (int i = 0; i < themes.length; i++) {
            UiTheme theme = themes[i];
            m_142416_(new Pill(x + i * (themeWidth + gap), y, themeWidth,
                    Component.m_237115_("gui.simplevoicedistance.theme."
                            + theme.name().toLowerCase()),
                    () -> ClientConfig.CLIENT.uiTheme.get() == theme, () -> {
                ClientConfig.set(ClientConfig.CLIENT.uiTheme, theme);
                // WOLF alone also plays a sound built from SoundEvents.f_12620_ when it is picked.
                if (theme == UiTheme.WOLF) {
                    Minecraft.m_91087_().m_91106_().m_120367_(
                            SimpleSoundInstance.m_119752_(SoundEvents.f_12620_, 1f));
                }
                m_232761_();
            }));
        }
        y += 28;

        secHud = y;
        y += 12;
        // The HUD row splits into a toggle of w - 128, then two 60 px pills at w - 124 and w - 60,
        // leaving 4 px gaps.
        m_142416_(new Toggle(x, y, w - 128, Component.m_237115_("gui.simplevoicedistance.hud_icon"),
                KeyBindings::isHudEnabled, value -> KeyBindings.toggleHud()));
        m_142416_(new Pill(x + w - 124, y, 60, Component.m_237115_("gui.simplevoicedistance.change_icon"),
                () -> ClientConfig.set(ClientConfig.CLIENT.hudIcon,
                        VoiceHudRenderer.nextIcon(ClientConfig.CLIENT.hudIcon.get()))));
        m_142416_(new Pill(x + w - 60, y, 60, Component.m_237115_("gui.simplevoicedistance.move_icon"),
                () -> Minecraft.m_91087_().m_91152_(new HudPositionScreen(this))));
        y += 20;
        m_142416_(configToggle(x, y, w, "gui.simplevoicedistance.status_icons", ClientConfig.CLIENT.statusIcons));
        y += 20;
        m_142416_(configToggle(x, y, w, "gui.simplevoicedistance.mode_tag", ClientConfig.CLIENT.showVoiceModeTag));
        y += 20;
        // The chat prefix and welcome toggles are also limited by their server counterparts.
        m_142416_(serverLimited(configToggle(x, y, w, "gui.simplevoicedistance.chat_prefix",
                ClientConfig.CLIENT.showChatPrefix), ServerConfig.SERVER.showChatPrefix));
        y += 20;
        m_142416_(serverLimited(configToggle(x, y, w, "gui.simplevoicedistance.welcome",
                ClientConfig.CLIENT.showWelcomeMessage), ServerConfig.SERVER.showWelcomeMessage));

        int buttonY = panelBottom() - PADDING - ROW_HEIGHT;
        m_142416_(new Pill(panelRight() - PADDING - 70, buttonY, 70, Component.m_237115_("gui.done"), this::m_7379_));
        // Players appears unless a loaded server config turns playerMenuEnabled off.
        if (!isServerConfigLoaded() || ServerConfig.SERVER.playerMenuEnabled.get()) {
            m_142416_(new Pill(x, buttonY, 70,
                    Component.m_237115_("gui.simplevoicedistance.players"),
                    () -> Minecraft.m_91087_().m_91152_(new PlayerVolumeScreen(this))));
        }
        // Admin sits 74 px in, beside Players, and is added only when canEditServerSettings holds.
        if (canEditServerSettings()) {
            m_142416_(new Pill(x + 74, buttonY, 70,
                    Component.m_237115_("gui.simplevoicedistance.admin"),
                    () -> Minecraft.m_91087_().m_91152_(new AdminSettingsScreen(this))));
        }
    }

    @Override
    protected void renderContent(GuiGraphics graphics) {
        section(graphics, "gui.simplevoicedistance.section_range", secRange);
        section(graphics, "gui.simplevoicedistance.section_style", secStyle);
        section(graphics, "gui.simplevoicedistance.section_color", secColor);
        section(graphics, "gui.simplevoicedistance.section_theme", secTheme);
        section(graphics, "gui.simplevoicedistance.section_hud", secHud);
        if (isStyleForced()) {
            graphics.m_280614_(f_96547_, Component.m_237115_("gui.simplevoicedistance.style_forced"),
                    left + PADDING, forcedHintY, themeMuted, false);
        }
    }

    @Override
    public void m_7861_() {
        // Only the client config is saved here; PlayerVolumeScreen saves its own volumes.
        ClientConfig.save();
    }

    /**
     * The factory ignores the Minecraft instance and uses the calling screen as the parent.
     */
    public static void registerConfigScreen() {
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                        (mc, parent) -> new VoiceSettingsScreen(parent)));
    }

    /**
     * Builds the translation key from the lowercased constant name, so renaming a style constant
     * changes its key.
     */
    static Component styleLabel(VoiceRangeRenderer.Style style) {
        return Component.m_237115_("gui.simplevoicedistance.style." + style.name().toLowerCase());
    }

    /**
     * The null check comes first so m_20310_ is never called without a local player; a loaded
     * server config is also required.
     */
    static boolean canEditServerSettings() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null
                && mc.f_91074_.m_20310_(2)
                && isServerConfigLoaded();
    }

    private static boolean isStyleForced() {
        return isServerConfigLoaded() && ServerConfig.SERVER.forceVisualStyle.get();
    }

    /**
     * Overwrites the flag outright: it is false only when a server config is loaded and its value
     * is false.
     */
    private Toggle serverLimited(Toggle toggle, ForgeConfigSpec.BooleanValue serverValue) {
        toggle.f_93623_ = !isServerConfigLoaded() || serverValue.get();
        return toggle;
    }

    /**
     * Reads the value through value::get each time it is asked and writes changes through
     * ClientConfig.set.
     */
    private Toggle configToggle(int x, int y, int width, String key, ForgeConfigSpec.BooleanValue value) {
        return new Toggle(x, y, width, Component.m_237115_(key), value::get,
                v -> ClientConfig.set(value, v));
    }
}
