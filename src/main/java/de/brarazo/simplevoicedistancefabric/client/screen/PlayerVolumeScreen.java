/*
 * Builds a menu of up to eight of the nearest visible players, each inside their voice distance,
 * with a volume slider and 0 and 100 shortcut pills per row, plus a target range slider above the
 * list. init takes a snapshot of the player list and lays out widgets from listTop in steps of
 * CARD_PITCH. renderContent draws the cards at the same positions from the same snapshot, so the
 * widgets and cards line up. tick checks the nearby set once every 20 ticks and rebuilds on any
 * change, and removed persists both volume and client config.
 */
package de.brarazo.simplevoicedistancefabric.client.screen;

import de.brarazo.simplevoicedistancefabric.client.config.ClientServerSettings;
import de.brarazo.simplevoicedistancefabric.client.voicemanager.ClientVoiceState;
import de.brarazo.simplevoicedistancefabric.client.voicemanager.PlayerVolumeManager;
import de.brarazo.simplevoicedistancefabric.config.ClientConfig;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;

/**
 * Per-player volume menu: nearby players as rows (head, name, distance)
 * with a volume slider per row.
 */
public class PlayerVolumeScreen extends ModernScreen {

    /**
     * Applied after sorting by distance, so the nearest players are kept when more are in range.
     */
    private static final int MAX_PLAYERS = 8;
    /**
     * The slider starts this far right of the card's left edge, leaving room for the head at x+4
     * and the name at x+24, which is cut to 76 px and so ends at x+100.
     */
    private static final int NAME_WIDTH = 104;
    private static final int CARD_HEIGHT = 22;
    /**
     * Two pixels more than CARD_HEIGHT, which leaves a gap between cards; init and renderContent
     * both step by this value, so they must agree.
     */
    private static final int CARD_PITCH = 24;

    /**
     * Snapshot from the last init: renderContent draws it and tick compares the fresh nearby list
     * against it.
     */
    private List<AbstractClientPlayer> players = List.of();
    private int listTop;
    private int refreshTicks;

    public PlayerVolumeScreen(Screen parent) {
        super(Component.translatable("gui.simplevoicedistance.players_title"),
                parent, 300, 308);
    }

    @Override
    protected void init() {
        super.init();
        // The list is refreshed before any row is built, so the widgets and the cards drawn later
        // come from the same list.
        players = nearbyPlayers();
        final int x = left + PADDING;
        int y = top + 44;

        // Range from 3 to 48 in steps of 1, written straight into the client config and saved only
        // in removed.
        numberSlider(x, y, innerWidth(), 3, 48, 1, ClientConfig.get().volumeTargetRange,
                value -> Component.translatable("gui.simplevoicedistance.target_range",
                        String.format("%.0f", value)),
                value -> ClientConfig.get().volumeTargetRange = (int) value);
        // renderContent places the "nearby" header 14 px above this, inside the 20 px gap below
        // the range slider.
        listTop = y + ROW_HEIGHT + 20;

        y = listTop;
        final int controlsRight = x + innerWidth();
        // Layout runs from the right: a 30 px reset pill flush with the edge, 4 px gap, then a 22
        // px mute pill. For example, with x = 0 and an inner width of 260, resetX = 230, muteX =
        // 204 and the slider is 204 - 4 - 104 = 96 px wide.
        final int resetX = controlsRight - 30;
        final int muteX = resetX - 4 - 22;
        final int sliderX = x + NAME_WIDTH;
        for (AbstractClientPlayer player : players) {
            // Widgets sit 2 px below the top of the 22 px card that renderContent draws at y.
            final int cardY = y + 2;
            // Each lambda captures its own player's UUID; the starting value is read once here, at
            // build time.
            numberSlider(sliderX, cardY, muteX - 4 - sliderX, 0, 200, 10,
                    PlayerVolumeManager.getPercent(player.getUUID()),
                    PlayerVolumeScreen::volumeLabel,
                    value -> PlayerVolumeManager.set(player.getUUID(), (int) value));

            addRenderableWidget(new Pill(muteX, cardY, 22,
                    Component.literal("0"),
                    () -> PlayerVolumeManager.getPercent(player.getUUID()) == 0, () -> {
                        PlayerVolumeManager.set(player.getUUID(), 0);
                        // The slider only read its value when it was built, so it is rebuilt to
                        // show the new 0 (or 100 below).
                        rebuildWidgets();
                    }));
            addRenderableWidget(new Pill(resetX, cardY, 30,
                    Component.literal("100"),
                    () -> PlayerVolumeManager.getPercent(player.getUUID()) == 100, () -> {
                        PlayerVolumeManager.set(player.getUUID(), 100);
                        rebuildWidgets();
                    }));
            y += CARD_PITCH;
        }

        addRenderableWidget(new Pill(panelRight() - PADDING - 70, panelBottom() - PADDING - ROW_HEIGHT, 70,
                Component.translatable("gui.done"), this::onClose));
    }

    /** Spectators (when allowed) and vanished players (when allowed) are hidden. */
    public static boolean isHidden(AbstractClientPlayer player) {
        // Spectators are hidden only when the server setting asks for it.
        if (ClientServerSettings.isHideSpectators() && player.isSpectator()) {
            return true;
        }
        if (ClientServerSettings.isHideVanished()) {
            Minecraft mc = Minecraft.getInstance();
            var connection = mc.getConnection();
            var info = connection == null ? null : connection.getPlayerInfo(player.getUUID());
            // A player with no entry in the connection's player info counts as vanished; with no
            // connection at all, info is null and every player counts as hidden.
            return info == null;
        }
        return false;
    }

    private static List<AbstractClientPlayer> nearbyPlayers() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return List.of();
        }
        // Drops the local player and hidden players, then keeps only those no farther than their
        // own voice distance from ClientVoiceState. The rest are sorted nearest first and cut to
        // MAX_PLAYERS.
        return mc.level.players().stream()
                .filter(player -> player != mc.player && !isHidden(player))
                .filter(player -> player.distanceTo(mc.player)
                        <= ClientVoiceState.getPlayerDistance(player.getUUID()))
                .sorted(Comparator.comparingDouble(player -> player.distanceTo(mc.player)))
                .limit(MAX_PLAYERS)
                .toList();
    }

    @Override
    public void tick() {
        // While a slider is dragged the counter keeps climbing past 20, so the check runs on the
        // first tick after the drag ends; rebuilding mid-drag would replace the slider under the
        // mouse.
        if (++refreshTicks >= 20 && !isDragging()) {
            refreshTicks = 0;
            // Rebuild when any player walked in or out of range.
            if (!new HashSet<>(nearbyPlayers()).equals(new HashSet<>(players))) {
                rebuildWidgets();
            }
        }
    }

    /** Muted is shown in red, volumes above 100 % in gold. */
    private static Component volumeLabel(double value) {
        if (value == 0) {
            return Component.translatable("gui.simplevoicedistance.muted")
                    .withStyle(ChatFormatting.RED);
        }
        final Component label = Component.literal(String.format("%.0f %%", value));
        // copy() gives a styleable component; for example 150 becomes "150 %" in gold, while
        // exactly 100 stays unstyled.
        return value > 100 ? label.copy().withStyle(ChatFormatting.GOLD) : label;
    }

    @Override
    protected void renderContent(GuiGraphicsExtractor graphics) {
        section(graphics, "gui.simplevoicedistance.section_range_click", top + 32);
        section(graphics, "gui.simplevoicedistance.section_nearby", listTop - 14);

        // With no players, a single muted hint replaces the cards and nothing else is drawn.
        if (players.isEmpty()) {
            graphics.text(font, Component.translatable("gui.simplevoicedistance.no_players"),
                    left + PADDING, listTop + 4, themeMuted, false);
            return;
        }

        final Minecraft mc = Minecraft.getInstance();
        final int x = left + PADDING;
        int y = listTop;
        final boolean showDistance = ClientServerSettings.isShowPlayerDistance();
        for (AbstractClientPlayer player : players) {
            // Card per row: border + surface.
            rounded(graphics, x, y, innerWidth(), CARD_HEIGHT, themeBackground | 0xFF000000);
            rounded(graphics, x + 1, y + 1, innerWidth() - 2, CARD_HEIGHT - 2, themeSurface);
            PlayerFaceExtractor.extractRenderState(graphics, player.getSkin(), x + 4, y + 3, 16);
            // The name sits higher when a distance line follows at y+13, and is centred at y+7
            // otherwise.
            graphics.text(font, font.plainSubstrByWidth(player.getName().getString(), 76),
                    x + 24, showDistance ? y + 3 : y + 7, themeText, false);
            if (showDistance) {
                // Distance is rounded to whole blocks, for example 12.6 shows as "13 m".
                graphics.text(font, String.format("%.0f m", player.distanceTo(mc.player)),
                        x + 24, y + 13, themeMuted, false);
            }
            y += CARD_PITCH;
        }
    }

    @Override
    public void removed() {
        // Volumes and the target range are only saved here, when the screen is removed.
        PlayerVolumeManager.save();
        ClientConfig.save();
    }

}
