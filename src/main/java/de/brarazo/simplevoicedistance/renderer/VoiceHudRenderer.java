/*
 * Draws a small icon and the current voice distance, rounded to whole metres, beside the left end
 * of the hotbar; drawPreview draws the same pair at caller-chosen coordinates. drawIcon clamps the
 * configured set index, and statusIcon swaps in a per-state texture when status icons are enabled
 * and that texture exists, otherwise it uses the set's normal icon. EXISTS remembers each
 * existence check across frames, while nextIcon repeats its lookups on every call.
 */
package de.brarazo.simplevoicedistance.renderer;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.keymapping.KeyBindings;
import de.brarazo.simplevoicedistance.voicemanager.ClientVoiceState;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD overlay showing the current voice distance mode.
 * Two icon sets: default and old.
 */
@Mod.EventBusSubscriber(modid = "simplevoicedistance", value = Dist.CLIENT)
public class VoiceHudRenderer {

    /**
     * Set names are also folder names under textures/gui/icons, and their positions are the
     * indices that hudIcon stores and that nextIcon cycles through.
     */
    public static final String[] ICONS = {"default", "old"};

    /**
     * Keyed by full texture location, so each set and state pair is checked once; this class never
     * removes entries.
     */
    private static final Map<ResourceLocation, Boolean> EXISTS = new HashMap<>();

    /**
     * Index 1 yields textures/gui/icons/old/<state.file>.png in the simplevoicedistance namespace;
     * an index outside ICONS throws ArrayIndexOutOfBoundsException.
     */
    private static ResourceLocation iconFile(int index, ClientVoiceState.State state) {
        return new ResourceLocation("simplevoicedistance",
                "textures/gui/icons/" + ICONS[index] + "/" + state.file + ".png");
    }

    /**
     * Falls back to the set's normal icon when status icons are off, when the state is NORMAL, or
     * when the set has no texture for the state.
     */
    private static ResourceLocation statusIcon(int index) {
        if (!ClientConfig.CLIENT.statusIcons.get()) return getIcon(index);
        ClientVoiceState.State state = ClientVoiceState.get();
        if (state == ClientVoiceState.State.NORMAL) return getIcon(index);
        var icon = iconFile(index, state);
        // cache the file lookup — avoids a resource-manager lookup every frame
        boolean exists = EXISTS.computeIfAbsent(icon,
                p -> Minecraft.m_91087_().m_91098_().m_213713_(p).isPresent());
        return exists ? icon : getIcon(index);
    }

    private static ResourceLocation drawIcon() {
        // Only the upper bound is clamped, so a configured 5 becomes index 1, which is "old".
        int index = Math.min(ClientConfig.CLIENT.hudIcon.get(), ICONS.length - 1);
        var icon = statusIcon(index);
        // The first flag passed to the bound texture is false only for the "old" set, and the
        // second is always false.
        Minecraft.m_91087_().m_91097_().m_118506_(icon)
                .m_117960_(!"old".equals(ICONS[index]), false);
        return icon;
    }

    public static ResourceLocation getIcon(int index) {
        return iconFile(index, ClientVoiceState.State.NORMAL);
    }

    /**
     * Checks current+1, current+2 and so on modulo the set count, ending on current itself; with
     * two sets and current 1 it checks 0, then 1. Returns 0 if no set's normal icon exists.
     */
    public static int nextIcon(int current) {
        var rm = Minecraft.m_91087_().m_91098_();
        for (int i = 1; i <= ICONS.length; i++) {
            int candidate = (current + i) % ICONS.length;
            if (rm.m_213713_(getIcon(candidate)).isPresent()) return candidate;
        }
        return 0;
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // Hooking only the post-hotbar overlay draws the HUD once per frame on top of the hotbar;
        // each guard below returns early, so all of them must pass.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return;
        if (minecraft.f_91066_.f_92062_) return;
        if (minecraft.f_91074_.m_5833_()) return;
        if (!KeyBindings.isHudEnabled()) return;
        GuiGraphics gfx = event.getGuiGraphics();
        Font font = minecraft.f_91062_;

        float distance = VoiceDistanceManager.getCurrentMode().getDistance();
        // %.0f rounds, so a distance of 15.6 shows as "16m".
        String text = String.format("%.0fm", distance);

        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();
        int hotbarCenterX = screenWidth / 2;
        int hotbarY = screenHeight - 20;
        // The base anchor is 141 px left of centre and 20 px above the bottom, the same as originX
        // and originY, then shifted by the config offsets; a width of 854 gives 427 - 141 = 286.
        int x = hotbarCenterX - 91 - 50 + ClientConfig.CLIENT.hudOffsetX.get();
        int y = hotbarY + ClientConfig.CLIENT.hudOffsetY.get();

        // 1.2× size, scaled from the top-left corner
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_85841_(1.2f, 1.2f, 1.0f);
        // Dividing by the scale puts the scaled drawing back near x,y; x = 286 truncates to 238,
        // which the 1.2 scale renders at 285.6.
        int sx = (int) (x / 1.2);
        int sy = (int) (y / 1.2);
        // The icon is a 20×20 texture region, and the text sits 16 right and 7 down in scaled
        // units; the pop afterwards keeps the scale out of later overlays.
        gfx.m_280163_(drawIcon(), sx, sy, 0.0f, 0.0f, 20, 20, 20, 20);
        gfx.m_280056_(font, text, sx + 16, sy + 7, 0xFFFFFF, true);
        gfx.m_280168_().m_85849_();
    }

    /**
     * Same drawing as the HUD, but with no visibility guards and no config offsets.
     */
    public static void drawPreview(GuiGraphics gfx, int x, int y) {
        Minecraft mc = Minecraft.m_91087_();
        String text = String.format("%.0fm",
                VoiceDistanceManager.getCurrentMode().getDistance());
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_85841_(1.2f, 1.2f, 1.0f);
        int sx = (int) (x / 1.2);
        int sy = (int) (y / 1.2);
        gfx.m_280163_(drawIcon(), sx, sy, 0.0f, 0.0f, 20, 20, 20, 20);
        gfx.m_280056_(mc.f_91062_, text, sx + 16, sy + 7, 0xFFFFFF, true);
        gfx.m_280168_().m_85849_();
    }

    /**
     * Base HUD position without offsets, matching the formula in onRenderGuiOverlay.
     */
    public static int originX(int screenW) {
        return screenW / 2 - 91 - 50;
    }

    public static int originY(int screenH) {
        return screenH - 20;
    }
}
