/*
 * Builds a menu that lists up to eight nearby players, each with a volume slider and two preset
 * buttons, above a slider for ClientConfig's volumeTargetRange. The player list is captured once
 * when the widgets are built and checked again every 20 calls to m_86600_; only a change in
 * membership calls m_232761_. Widget rows and the cards drawn in renderContent both start at
 * listTop and step by CARD_PITCH, so the two must stay in step. PlayerVolumeManager and
 * ClientConfig are saved together in m_7861_.
 */
package de.brarazo.simplevoicedistance.screen;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.config.ServerConfig;
import de.brarazo.simplevoicedistance.voicemanager.PlayerVolumeManager;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceManager;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;

public class PlayerVolumeScreen extends ModernScreen {
    /**
     * Caps the list so the cards fit the fixed 308 px panel height; farther players are dropped by
     * nearbyPlayers.
     */
    private static final int MAX_PLAYERS = 8;
    private static final int NAME_WIDTH = 104;
    private static final int CARD_HEIGHT = 22;
    /**
     * The 22 px card height plus a 2 px gap; m_7856_ and renderContent both step by this, which
     * keeps widgets on their cards.
     */
    private static final int CARD_PITCH = 24;

    /**
     * A snapshot in nearest-first order from the moment of capture; the render order stays fixed
     * until the next rebuild.
     */
    private List<AbstractClientPlayer> players = List.of();
    private int listTop;
    /**
     * Counts calls to m_86600_ between membership checks.
     */
    private int refreshTicks;

    public PlayerVolumeScreen(Screen parent) {
        super(Component.m_237115_("gui.simplevoicedistance.players_title"), parent, 300, 308);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Captured before the rows are built, so there is exactly one widget row per listed
        // player.
        players = nearbyPlayers();

        int x = left + PADDING;
        int y = top + 44;
        numberSlider(x, y, innerWidth(), 3d, 48d, 1d,
                ClientConfig.CLIENT.volumeTargetRange.get(),
                value -> Component.m_237110_("gui.simplevoicedistance.target_range", String.format("%.0f", value)),
                value -> ClientConfig.set(ClientConfig.CLIENT.volumeTargetRange, (int) value));

        // 20 px below the range slider row; the "nearby" header is drawn at listTop - 14.
        listTop = y + ROW_HEIGHT + 20;
        y = listTop;

        // Controls are laid out right to left: a 30 px "100" pill flush right, a 22 px "0" pill 4
        // px before it, then the slider.
        int resetX = x + innerWidth() - 30;
        int muteX = resetX - 4 - 22;
        int sliderX = x + NAME_WIDTH;
        for (AbstractClientPlayer player : players) {
            int rowY = y + 2;
            // Runs from x + 104 to 4 px before the mute pill, so its width is innerWidth() - 164;
            // rowY sits 2 px inside the 22 px card.
            numberSlider(sliderX, rowY, muteX - 4 - sliderX, 0d, 200d, 10d,
                    PlayerVolumeManager.getPercent(player.m_20148_()),
                    PlayerVolumeScreen::volumeLabel,
                    value -> PlayerVolumeManager.set(player.m_20148_(), (int) value));
            m_142416_(new Pill(muteX, rowY, 22, Component.m_237113_("0"),
                    () -> PlayerVolumeManager.getPercent(player.m_20148_()) == 0,
                    () -> {
                        PlayerVolumeManager.set(player.m_20148_(), 0);
                        m_232761_();
                    }));
            m_142416_(new Pill(resetX, rowY, 30, Component.m_237113_("100"),
                    () -> PlayerVolumeManager.getPercent(player.m_20148_()) == 100,
                    () -> {
                        PlayerVolumeManager.set(player.m_20148_(), 100);
                        m_232761_();
                    }));
            y += CARD_PITCH;
        }

        m_142416_(new Pill(panelRight() - PADDING - 70, panelBottom() - PADDING - ROW_HEIGHT, 70,
                Component.m_237115_("gui.done"), this::m_7379_));
    }

    /**
     * Without a loaded server config, only m_5833_ decides. With one, hideVanished hides any
     * player that the m_104949_ lookup by m_20148_ does not find, including when m_91403_ is null.
     */
    public static boolean isHidden(AbstractClientPlayer player) {
        if (!isServerConfigLoaded()) {
            return player.m_5833_();
        }
        if (ServerConfig.SERVER.hideSpectators.get() && player.m_5833_()) {
            return true;
        }
        if (ServerConfig.SERVER.hideVanished.get()) {
            Minecraft mc = Minecraft.m_91087_();
            boolean inTabList = mc.m_91403_() != null && mc.m_91403_().m_104949_(player.m_20148_()) != null;
            return !inTabList;
        }
        return false;
    }

    /**
     * Returns an empty list when either Minecraft field is null, for example with no world loaded.
     */
    private static List<AbstractClientPlayer> nearbyPlayers() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return List.of();
        }
        return mc.f_91073_.m_6907_().stream()
                .filter(p -> p != mc.f_91074_
                        && !isHidden(p)
                        && p.m_20270_(mc.f_91074_) <= VoiceDistanceManager.getPlayerMode(p.m_20148_()).getDistance())
                .sorted(Comparator.comparingDouble(p -> p.m_20270_(mc.f_91074_)))
                .limit(MAX_PLAYERS)
                .toList();
    }

    @Override
    public void m_86600_() {
        // The counter still grows while m_7282_() is true, so once it becomes false the next call
        // checks at once.
        if (++refreshTicks >= 20 && !m_7282_()) {
            refreshTicks = 0;
            // Sets ignore order, so players merely swapping distances do not trigger m_232761_;
            // only joins or departures within range do.
            if (!new HashSet<>(nearbyPlayers()).equals(new HashSet<>(players))) {
                m_232761_();
            }
        }
    }

    /**
     * Zero gives the red muted text; above 100 gives gold, e.g. 150 becomes "150 %" in gold, while
     * 100 stays unstyled.
     */
    private static Component volumeLabel(double value) {
        if (value == 0) {
            return Component.m_237115_("gui.simplevoicedistance.muted")
                    .m_130940_(ChatFormatting.RED);
        }
        Component text = Component.m_237113_(String.format("%.0f %%", value));
        return value > 100 ? text.m_6881_().m_130940_(ChatFormatting.GOLD) : text;
    }

    @Override
    protected void renderContent(GuiGraphics graphics) {
        section(graphics, "gui.simplevoicedistance.section_range_click", top + 32);
        section(graphics, "gui.simplevoicedistance.section_nearby", listTop - 14);
        // With no players no cards are drawn, only the placeholder line.
        if (players.isEmpty()) {
            graphics.m_280614_(f_96547_,
                    Component.m_237115_("gui.simplevoicedistance.no_players"),
                    left + PADDING, listTop + 4, themeMuted, false);
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        int x = left + PADDING;
        int y = listTop;
        // Distances show by default when no server config is loaded.
        boolean showDistance = !isServerConfigLoaded()
                || ServerConfig.SERVER.showPlayerDistance.get();
        for (AbstractClientPlayer player : players) {
            // Forcing the top byte to 0xFF makes the outer shape opaque; the inner shape, inset by
            // 1 px, leaves a 1 px border.
            rounded(graphics, x, y, innerWidth(), CARD_HEIGHT, themeBackground | 0xFF000000);
            rounded(graphics, x + 1, y + 1, innerWidth() - 2, CARD_HEIGHT - 2, themeSurface);
            PlayerFaceRenderer.m_280354_(graphics, player.m_108560_(), x + 4, y + 3, 16);
            graphics.m_280056_(f_96547_,
                    f_96547_.m_92834_(player.m_7755_().getString(), NAME_WIDTH - 28),
                    x + 24, showDistance ? y + 3 : y + 7, themeText, false);
            if (showDistance) {
                graphics.m_280056_(f_96547_,
                        String.format("%.0f m", player.m_20270_(mc.f_91074_)),
                        x + 24, y + 13, themeMuted, false);
            }
            y += CARD_PITCH;
        }
    }

    @Override
    public void m_7861_() {
        PlayerVolumeManager.save();
        ClientConfig.save();
    }
}
