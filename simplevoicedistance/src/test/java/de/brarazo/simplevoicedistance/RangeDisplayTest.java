/*
 * Checks the range shown in the world after V. Each visual style builds geometry whose height and
 * radii follow from the normal range of 15. Its colour follows the mode or a chosen colour, scaled
 * by the brightness setting, and it lasts 60 ticks. The particle style spawns rings of particles
 * instead of geometry, and a style forced by the server replaces the client's choice.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.config.ClientConfig;
import de.brarazo.simplevoicedistance.config.ServerConfig;
import de.brarazo.simplevoicedistance.renderer.VoiceRangeRenderer.Style;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class RangeDisplayTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    /**
     * Sets the style and renders at once, so the display already running is redrawn in the new
     * style without another V press.
     */
    private static List<Vertex> shape(Style style) {
        ClientConfig.CLIENT.visualStyle.set(style);
        return client.renderLevel(0).vertices;
    }

    /**
     * Vertical extent of the shape, highest y minus lowest; on an empty list the min throws.
     */
    private static double height(List<Vertex> v) {
        return v.stream().mapToDouble(Vertex::y).summaryStatistics().getMax() - v.stream().mapToDouble(Vertex::y).min().orElseThrow();
    }

    /**
     * Horizontal distance of each vertex from the vertical axis at x = 0, z = 0; outer takes the
     * largest and inner the smallest.
     */
    private static double radius(List<Vertex> v, boolean outer) {
        var r = v.stream().mapToDouble(p -> Math.hypot(p.x(), p.z())).summaryStatistics();
        return outer ? r.getMax() : r.getMin();
    }

    @Test
    void vShowsTheChosenStyleForTheSetSeconds() {
        assertTrue(client.renderLevel(0).vertices.isEmpty());
        press(GLFW.GLFW_KEY_V);
        // Normal range 15: the wall is 1.2 high with a ring 0.15 either side of the radius.
        List<Vertex> wall = shape(Style.WALL);
        assertEquals(1.2, height(wall), 1e-3);
        assertEquals(15.15, radius(wall, true), 1e-3);
        // The dome rises as high as the range, 15.
        assertEquals(15.0, height(shape(Style.DOME)), 1e-3);
        List<Vertex> glow = shape(Style.GLOW);
        assertEquals(0.0, height(glow), 1e-3);
        // The glow is flat, and its inner edge at 9.75 is 65 % of 15.
        assertEquals(9.75, radius(glow, false), 1e-3);
        List<Vertex> pulse = shape(Style.PULSE);
        // The pulse ring straddles the 15-block radius.
        assertTrue(radius(pulse, false) < 15 && radius(pulse, true) > 15);

        // The colour of the mode (normal 0x55FF55), darkened to 50 %, then a chosen colour.
        assertEquals(0x55 / 255f, pulse.get(0).r(), 1e-3);
        // 50 % of 0x55 = 85 is 42.5, seen as 0x2A = 42.
        ClientConfig.CLIENT.visualBrightness.set(50);
        assertEquals(0x2A / 255f, shape(Style.WALL).get(0).r(), 1e-3);
        // A chosen colour replaces the mode colour but keeps the 50 % brightness: blue 0xFF
        // becomes 0x7F and red drops to 0.
        ClientConfig.CLIENT.visualColor.set(0x0000FF);
        Vertex blue = shape(Style.WALL).get(0);
        assertEquals(0x7F / 255f, blue.b(), 1e-3);
        assertEquals(0f, blue.r(), 1e-3);

        // 3 s: the press tick and 58 more still show it, the 60th does not.
        ticks(58);
        assertFalse(client.renderLevel(0).vertices.isEmpty());
        ticks(1);
        assertTrue(client.renderLevel(0).vertices.isEmpty());
    }

    @Test
    void particlesSpawnTheNoteRingAndAForcedStyleWins() {
        ClientLevel level = client.f_91073_;
        ClientConfig.CLIENT.visualStyle.set(Style.PARTICLES);
        press(GLFW.GLFW_KEY_V);
        // Particles are counted one tick after the press; the first batch is 40, each exactly 15
        // from the axis.
        ticks(1);
        assertEquals(40, level.particles.size());
        level.particles.forEach(p -> assertEquals(15, Math.hypot(p.x(), p.z()), 1e-6));
        assertEquals(ParticleTypes.f_123758_, level.particles.get(0).type());
        // After 45 more ticks there are 1600 particles, which is 40 batches of 40, and the
        // particle style drew no geometry.
        ticks(45);
        assertEquals(40 * 40, level.particles.size());
        assertTrue(client.renderLevel(0).vertices.isEmpty());

        // With forcing on, the server's DOME is drawn although the client chose PARTICLES.
        ServerConfig.SERVER.forceVisualStyle.set(true);
        ServerConfig.SERVER.visualStyle.set(Style.DOME);
        press(GLFW.GLFW_KEY_V);
        assertEquals(15.0, height(client.renderLevel(0).vertices), 1e-3);
        // Turns forcing off and waits out the 60-tick display, so the other test starts with
        // nothing shown.
        ServerConfig.SERVER.forceVisualStyle.set(false);
        ticks(60);
    }
}
