/*
 * Checks the range display for each visual style: its shape, size, colour and how long it stays.
 * Also checks that a style forced by the server overrides the client's choice. Shapes are measured
 * from the vertices of one rendered frame relative to the camera; the particle style is measured
 * from the particles spawned into the client level. Tests run in name order on one game.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.config.ServerConfig;
import de.brarazo.simplevoicedistanceneoforge.renderer.VoiceRangeRenderer.Style;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel.Particle;
import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.core.particles.ParticleTypes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;
import standin.neoforge.NeoForgeGame;

@TestMethodOrder(MethodOrderer.MethodName.class)
class RangeDisplayTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    /** The range display's vertices in one frame, relative to the camera at Steve's eyes. */
    private static List<Vertex> show(Style style) {
        // Setting the style and then pressing V starts a new display on each call; the vertices
        // come from the frame rendered after the press.
        ClientConfig.set(ClientConfig.CLIENT.visualStyle, style);
        press(GLFW.GLFW_KEY_V);
        client.render();
        return client.renderBuffers().bufferSource().drawn.stream().flatMap(batch -> batch.vertices().stream()).toList();
    }

    private static double maxRadius(List<Vertex> vertices) {
        // Horizontal distance from the camera; 0 when there are no vertices.
        return vertices.stream().mapToDouble(v -> Math.hypot(v.x(), v.z())).max().orElse(0);
    }

    private static double height(List<Vertex> vertices) {
        // Vertical extent, highest y minus lowest y.
        return vertices.stream().mapToDouble(Vertex::y).max().orElse(0) - vertices.stream().mapToDouble(Vertex::y).min().orElse(0);
    }

    @Test
    void keyVShowsEachStyleForTheSetSecondsInTheChosenColour() {
        List<Vertex> wall = show(Style.WALL);
        // The normal range is 15; the wall reaches 15.15, 1 % further out, and stands 1.2 high.
        assertEquals(15.15, maxRadius(wall), 1e-3);
        assertEquals(1.2, height(wall), 1e-3);
        // The colour of Normal, 0x55FF55.
        assertEquals(0x55 / 255f, wall.get(0).red(), 1e-6);
        assertEquals(1f, wall.get(0).green(), 1e-6);
        // Counting the press tick, 59 ticks still show the display and the 60th removes it, which
        // is 3 s at 20 ticks a second.
        ticks(58);
        assertTrue(rangeVertices() > 0);
        ticks(1);
        assertEquals(0, rangeVertices());

        // The dome rises as high as the range of 15; the glow lies flat, with its inner edge at
        // 9.75, 65 % of 15.
        assertEquals(15.0, height(show(Style.DOME)), 1e-3);
        List<Vertex> glow = show(Style.GLOW);
        assertEquals(0.0, height(glow), 1e-6);
        assertEquals(9.75, glow.stream().mapToDouble(v -> Math.hypot(v.x(), v.z())).min().orElse(0), 1e-3);
        // A custom colour at half brightness: blue 255 at 50 % gives 127, and red stays 0.
        ClientConfig.set(ClientConfig.CLIENT.visualColor, 0x0000FF);
        ClientConfig.set(ClientConfig.CLIENT.visualBrightness, 50);
        List<Vertex> pulse = show(Style.PULSE);
        assertEquals(15.15, maxRadius(pulse), 1e-3);
        assertEquals(127 / 255f, pulse.get(0).blue(), 1e-6);
        assertEquals(0f, pulse.get(0).red(), 1e-6);
    }

    @Test
    void particlesStyleSpawnsTheNoteRingAndAServerStyleWins() throws Exception {
        // Clearing first means the ring counted below holds only this display's particles.
        client.level.particles.clear();
        // The particle style draws no vertices; its particles appear on the next tick.
        assertEquals(List.of(), show(Style.PARTICLES));
        ticks(1);
        List<Particle> ring = client.level.particles;
        // 40 note particles on a circle of radius 15 at y 65, one above Steve's feet at 64.
        assertEquals(40, ring.size());
        ring.forEach(p -> assertEquals(ParticleTypes.NOTE, p.type()));
        ring.forEach(p -> assertEquals(15.0, Math.hypot(p.x(), p.z()), 1e-6));
        assertEquals(65.0, ring.get(0).y());

        // With dome forced on the server and the config reloaded, a client choice of wall still
        // draws a dome 15 high.
        ServerConfig.SERVER.forceVisualStyle.set(true);
        ServerConfig.SERVER.visualStyle.set(Style.DOME);
        ServerConfig.SERVER_SPEC.save();
        NeoForgeGame.reloadServerConfigs();
        assertEquals(15.0, height(show(Style.WALL)), 1e-3);
    }
}
