/*
 * Shows the voice radius around the player for a limited time after the range key is pressed, in
 * one of five styles. onClientTick drains key presses, calls show to set visibleTicks from the
 * configured seconds, and counts it down once per tick. onRenderLevel draws while that count is
 * positive and fades alpha over the last 20 ticks through the shared fadeAlpha. If an Iris shader
 * pack is detected by reflection, shapes are drawn as lines by drawShaderLines; otherwise they are
 * translucent quads built by band, ring and dome. PARTICLES draws no mesh here and instead asks
 * VoiceDistanceManager for particles.
 */
package de.brarazo.simplevoicedistance.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.config.ServerConfig;
import de.brarazo.simplevoicedistance.keymapping.KeyBindings;
import de.brarazo.simplevoicedistance.screen.VoiceSettingsScreen;
import de.brarazo.simplevoicedistance.voicemanager.VoiceDistanceManager;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Visualizes the voice radius around the player.
 * Style comes from the client config unless the server forces one.
 */
@Mod.EventBusSubscriber(modid = "simplevoicedistance", value = Dist.CLIENT)
public class VoiceRangeRenderer {

    /**
     * Slices per full circle for every ring, band and line pattern, 3.75 degrees each.
     */
    private static final int SEGMENTS = 96;
    private static final float WALL_HEIGHT = 1.2f;
    /**
     * One pulse cycle is 40 ticks, which is two seconds at 20 ticks per second.
     */
    private static final float PULSE_TICKS = 40f;
    /**
     * Alpha falls to zero over the last 20 ticks, so fadeAlpha is 0.5 with 10 ticks left.
     */
    private static final int FADE_OUT_TICKS = 20;

    public enum Style { PARTICLES, DOME, WALL, GLOW, PULSE }

    /**
     * Remaining display time in ticks: show sets it, onClientTick decrements it, and onRenderLevel
     * reads it.
     */
    private static int visibleTicks = 0;
    /**
     * onRenderLevel writes this before emitting any geometry, and both vertex and drawShaderLines
     * read it, so the write must come first.
     */
    private static float fadeAlpha = 1.0f;
    /**
     * Reflection handles that stay null unless the lookup in shadersActive succeeds.
     */
    private static Method shaderCheck;
    private static Object irisApi;

    public static void show() {
        // Converts seconds to ticks at 20 per second; pressing again restarts the timer rather
        // than extending it.
        visibleTicks = ClientConfig.CLIENT.visualSeconds.get() * 20;
        // Particle style has no mesh — request particles instead
        if (getStyle() == Style.PARTICLES) {
            VoiceDistanceManager.showParticles();
        }
    }

    /**
     * Makes the reflection lookup run once; if it fails, shaderCheck stays null and shadersActive
     * returns false for the rest of the session.
     */
    private static boolean irisChecked = false;

    private static boolean shadersActive() {
        if (!irisChecked) {
            irisChecked = true;
            try {
                // The Iris API may live under either package (irisshaders / coderbot)
                Class<?> api = findIrisApi();
                // Invoked with null as the target, as is done for a static method.
                irisApi = api.getMethod("getInstance").invoke(null);
                shaderCheck = api.getMethod("isShaderPackInUse");
            } catch (Throwable ignored) {}
        }
        try {
            // A null handle or any failure during invocation counts as no shader pack.
            return shaderCheck != null && (boolean) shaderCheck.invoke(irisApi);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Tries the net.irisshaders name first, then net.coderbot; a ClassNotFoundException from the
     * second lookup reaches the catch in shadersActive.
     */
    private static Class<?> findIrisApi() throws ClassNotFoundException {
        try {
            return Class.forName("net.irisshaders.iris.api.v0.IrisApi");
        } catch (ClassNotFoundException ignored) {
            return Class.forName("net.coderbot.iris.api.v0.IrisApi");
        }
    }

    private static void drawShaderLines(Minecraft mc, PoseStack.Pose pose, Style style,
                                        float radius, float fadeRadius, int color, float pt) {
        var source = mc.m_91269_().m_110104_();
        var vc = source.m_6299_(RenderType.m_110504_());
        // Lines use 0.9 alpha scaled by the current fade.
        float a = 0.9f * fadeAlpha;

        switch (style) {
            case WALL -> {
                // Rings at heights 0, 0.4, 0.8 and 1.2; the 0.01 slack keeps the top ring despite
                // float rounding in the accumulated h.
                for (float h = 0; h <= WALL_HEIGHT + 0.01f; h += 0.4f)
                    lineRing(vc, pose, color, a, radius, h);
                // A vertical post at every second segment, 48 in all.
                for (int i = 0; i < SEGMENTS; i += 2) {
                    float cos = (float) Math.cos(2 * Math.PI * i / SEGMENTS);
                    float sin = (float) Math.sin(2 * Math.PI * i / SEGMENTS);
                    line(vc, pose, color, a, cos * radius, 0, sin * radius,
                            cos * radius, WALL_HEIGHT, sin * radius);
                }
            }
            case DOME -> {
                // Rings at 0, 25, 50 and 75 degrees, each with radius r·cos t and height r·sin t,
                // so they lie on the hemisphere.
                for (int lat = 0; lat < 90; lat += 25) {
                    double t = Math.toRadians(lat);
                    lineRing(vc, pose, color, a, radius * (float) Math.cos(t), radius * (float) Math.sin(t));
                }
                // A meridian every 6th segment, 16 in all, each built from 8 straight pieces
                // running from the base to the pole.
                for (int i = 0; i < SEGMENTS; i += 6) {
                    float cos = (float) Math.cos(2 * Math.PI * i / SEGMENTS);
                    float sin = (float) Math.sin(2 * Math.PI * i / SEGMENTS);
                    int seg = 8;
                    for (int j = 0; j < seg; j++) {
                        double t0 = Math.PI / 2 * j / seg;
                        double t1 = Math.PI / 2 * (j + 1) / seg;
                        float r0 = radius * (float) Math.cos(t0);
                        float r1 = radius * (float) Math.cos(t1);
                        line(vc, pose, color, a, cos * r0, radius * (float) Math.sin(t0), sin * r0,
                                cos * r1, radius * (float) Math.sin(t1), sin * r1);
                    }
                }
            }
            case GLOW -> {
                lineRing(vc, pose, color, a, radius, 0.02f);
                // A dimmer inner ring at fadeRadius, joined to the outer ring by spokes, marks the
                // zone past the server's fade start.
                lineRing(vc, pose, color, a * 0.6f, fadeRadius, 0.02f);
                for (int i = 0; i < SEGMENTS; i += 2) {
                    float cos = (float) Math.cos(2 * Math.PI * i / SEGMENTS);
                    float sin = (float) Math.sin(2 * Math.PI * i / SEGMENTS);
                    line(vc, pose, color, a * 0.6f, cos * fadeRadius, 0.02f, sin * fadeRadius,
                            cos * radius, 0.02f, sin * radius);
                }
            }
            case PULSE -> {
                // p runs from 0 to 1 every 40 ticks using the player's counter plus the partial
                // tick; counter 50 with pt 0.5 gives 10.5/40 ≈ 0.26. The moving ring grows as p
                // rises while its alpha drops.
                float p = ((mc.f_91074_.f_19797_ + pt) % PULSE_TICKS) / PULSE_TICKS;
                lineRing(vc, pose, color, a * (1f - p), radius * p, 0.02f);
                lineRing(vc, pose, color, a * 0.6f, radius, 0.02f);
            }
            default -> {}
        }
        // Ending the batch right away makes the lines draw during this stage.
        source.m_109912_(RenderType.m_110504_());
    }

    private static void lineRing(VertexConsumer vc, PoseStack.Pose pose,
                                 int color, float a, float radius, float y) {
        for (int i = 0; i < SEGMENTS; i++) {
            double a0 = 2 * Math.PI * i / SEGMENTS;
            double a1 = 2 * Math.PI * (i + 1) / SEGMENTS;
            line(vc, pose, color, a, (float) Math.cos(a0) * radius, y, (float) Math.sin(a0) * radius,
                    (float) Math.cos(a1) * radius, y, (float) Math.sin(a1) * radius);
        }
    }

    private static void line(VertexConsumer vc, PoseStack.Pose pose,
                             int color, float a, float x0, float y0, float z0, float x1, float y1, float z1) {
        // The per-vertex normal is the segment's unit direction; segments shorter than 1e-4 are
        // skipped, which avoids dividing by nearly zero.
        float nx = x1 - x0, ny = y1 - y0, nz = z1 - z0;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len < 1.0E-4f) return;
        nx /= len; ny /= len; nz /= len;
        // Only the RGB bytes of color are read; alpha comes from a.
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        vc.m_252986_(pose.m_252922_(), x0, y0, z0).m_85950_(r, g, b, a).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
        vc.m_252986_(pose.m_252922_(), x1, y1, z1).m_85950_(r, g, b, a).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
    }

    public static Style getStyle() {
        // The server's style wins only when its config is loaded and forceVisualStyle is set;
        // otherwise the client's style is used.
        if (ServerConfig.SERVER_SPEC.isLoaded()
                && ServerConfig.SERVER.forceVisualStyle.get()) {
            return ServerConfig.SERVER.visualStyle.get();
        }
        return ClientConfig.CLIENT.visualStyle.get();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null) return;

        while (KeyBindings.TOGGLE_RANGE.m_90859_()) show();
        // The decrement comes after show, so a press with 3 configured seconds leaves 59 ticks at
        // the end of this tick.
        if (visibleTicks > 0) visibleTicks--;

        while (KeyBindings.OPEN_SETTINGS.m_90859_()) {
            // Opens the settings screen, passing null to its constructor.
            mc.m_91152_(new VoiceSettingsScreen(null));
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (visibleTicks <= 0) return;
        // Runs only at the after-translucent-blocks stage.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        Style style = getStyle();
        if (style == Style.PARTICLES) return; // no mesh

        float pt = event.getPartialTick();
        // Interpolates with the partial tick: 15 ticks left and pt 0.5 give 14.5/20 = 0.725, and
        // anything above 20 ticks is capped at 1.
        fadeAlpha = Math.min(1f, (visibleTicks - pt) / FADE_OUT_TICKS);
        float radius = VoiceDistanceManager.getCurrentDistance();
        // A fadeStartPercent of 80 with a radius of 32 gives a fadeRadius of 25.6.
        float fadeRadius = radius * ServerConfig.SERVER.fadeStartPercent.get().floatValue() / 100f;

        Vec3 cam = event.getCamera().m_90583_();
        Vec3 pos = mc.f_91074_.m_20318_(pt);
        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // Shapes are placed relative to the camera at the interpolated player position and raised
        // 0.05 above it.
        pose.m_85837_(pos.f_82479_ - cam.f_82479_, pos.f_82480_ - cam.f_82480_ + 0.05, pos.f_82481_ - cam.f_82481_);
        Matrix4f mat = pose.m_85850_().m_252922_();

        int custom = ClientConfig.CLIENT.visualColor.get();
        // A negative configured colour means the current mode's colour from getColor is used.
        int base = custom >= 0 ? custom : getColor(VoiceDistanceManager.getCurrentMode());
        int color = applyBrightness(base, ClientConfig.CLIENT.visualBrightness.get());

        // With a shader pack active: draw lines instead of translucent shapes
        if (shadersActive()) {
            // Popping before the early return keeps the pose stack balanced.
            drawShaderLines(mc, pose.m_85850_(), style, radius, fadeRadius, color, pt);
            pose.m_85849_();
            return;
        }

        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer vc = buffers.m_6299_(RenderType.m_269166_());

        switch (style) {
            case WALL -> {
                // A vertical gradient rising from alpha 0.7 at the ground to 0.08 at WALL_HEIGHT,
                // plus a strong ring at the base.
                band(vc, mat, color, radius, 0f, 0.7f, radius, WALL_HEIGHT, 0.08f);
                ring(vc, mat, color, radius, 0.9f);
            }
            case DOME -> dome(vc, mat, color, radius);
            case GLOW -> {
                // A flat band from fadeRadius at alpha 0.05 out to radius at alpha 0.5, getting
                // brighter outward.
                band(vc, mat, color, fadeRadius, 0f, 0.05f, radius, 0f, 0.5f);
                ring(vc, mat, color, radius, 0.9f);
            }
            case PULSE -> {
                float phase = ((mc.f_91074_.f_19797_ + pt) % PULSE_TICKS) / PULSE_TICKS;
                // The expanding ring fades as it grows; at phase 0.5 it is at half radius with
                // alpha 0.45.
                ring(vc, mat, color, radius * phase, 0.9f * (1f - phase));
                ring(vc, mat, color, radius, 0.4f);
            }
            default -> {}
        }

        // Ending the batch right away makes the quads draw before the pose is popped.
        buffers.m_109912_(RenderType.m_269166_());
        pose.m_85849_();
    }

    private static void ring(VertexConsumer vc, Matrix4f mat, int color, float radius, float a) {
        // A flat strip 0.3 wide centred on radius; the inner edge is clamped at 0, so a radius of
        // 0.1 spans 0 to 0.25.
        band(vc, mat, color, Math.max(0f, radius - 0.15f), 0f, a, radius + 0.15f, 0f, a);
    }

    /**
     * Emits one quad per segment with vertices in the order inner start, inner end, outer end,
     * outer start, with alpha a0 at r0 and a1 at r1.
     */
    private static void band(VertexConsumer vc, Matrix4f mat, int color,
                             float r0, float y0, float a0, float r1, float y1, float a1) {
        for (int i = 0; i < SEGMENTS; i++) {
            double ang0 = 2 * Math.PI * i / SEGMENTS;
            double ang1 = 2 * Math.PI * (i + 1) / SEGMENTS;
            float c0 = (float) Math.cos(ang0), s0 = (float) Math.sin(ang0);
            float c1 = (float) Math.cos(ang1), s1 = (float) Math.sin(ang1);

            vertex(vc, mat, color, c0 * r0, y0, s0 * r0, a0);
            vertex(vc, mat, color, c1 * r0, y0, s1 * r0, a0);
            vertex(vc, mat, color, c1 * r1, y1, s1 * r1, a1);
            vertex(vc, mat, color, c0 * r1, y1, s0 * r1, a1);
        }
    }

    /** Dome: hemisphere built from latitude bands, fading out towards the top. */
    private static void dome(VertexConsumer vc, Matrix4f mat, int color, float r) {
        // Sixteen bands of 5.625 degrees each, with alpha falling linearly from 0.3 at the base to
        // 0 at the top; band 8 starts at 0.15.
        int rings = 16;
        for (int lat = 0; lat < rings; lat++) {
            double t0 = Math.PI / 2 * lat / rings;
            double t1 = Math.PI / 2 * (lat + 1) / rings;
            float y0 = r * (float) Math.sin(t0), y1 = r * (float) Math.sin(t1);
            float r0 = r * (float) Math.cos(t0), r1 = r * (float) Math.cos(t1);
            float a0 = 0.3f * (1f - (float) lat / rings);
            float a1 = 0.3f * (1f - (float) (lat + 1) / rings);
            band(vc, mat, color, r0, y0, a0, r1, y1, a1);
        }
    }

    private static void vertex(VertexConsumer vc, Matrix4f mat, int color, float x, float y, float z, float a) {
        // Multiplying by fadeAlpha makes every quad style fade together.
        vc.m_252986_(mat, x, y, z)
            .m_85950_(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f, a * fadeAlpha)
            .m_5752_();
    }

    /** Brightness in percent: below 100 darkens (towards black), above 100 brightens (towards white). */
    private static int applyBrightness(int color, int pct) {
        // Walks the blue, green and red bytes at shifts 0, 8 and 16, dropping the top byte. For a
        // channel of 200, 50 gives 100 and 150 gives 200 + 55·50/100 = 227.
        int out = 0;
        for (int i = 0; i <= 16; i += 8) {
            int c = (color >> i) & 0xFF;
            c = pct <= 100 ? c * pct / 100 : c + (255 - c) * (pct - 100) / 100;
            out |= c << i;
        }
        return out;
    }

    public static int getColor(VoiceDistanceManager.Mode mode) {
        // Covers every Mode constant, so the switch expression needs no default.
        return switch (mode) {
            case WHISPER -> 0x55AAFF;
            case NORMAL -> 0x55FF55;
            case CALL -> 0xFFAA00;
            case SHOUT -> 0xFF5555;
        };
    }
}
