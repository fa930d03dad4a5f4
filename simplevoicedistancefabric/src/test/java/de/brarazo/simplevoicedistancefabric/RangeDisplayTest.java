package de.brarazo.simplevoicedistancefabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistancefabric.voicemanager.VisualStyle;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.gizmos.Gizmos.Gizmo;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class RangeDisplayTest extends GameFixture {
    private static List<Gizmo> gizmos() {
        return client.render().gizmos();
    }

    @Test
    void keyAndModeChangeShowTheChosenStyleAForcedStyleWinsParticlesMakeARing() throws IOException {
        // GLOW in light blue at 50 % brightness, shown for 2 s.
        writeConfig("simplevoicedistance-client.json", "{\"visualStyle\": \"GLOW\", \"visualColor\": 5614335, \"visualBrightness\": 50, \"visualSeconds\": 2}");
        startAndJoin();
        assertTrue(gizmos().isEmpty());

        press(V);
        // Outer ring (72 lines), inner ring at the 65 % fade start, 36 radial lines.
        List<Gizmo> glow = gizmos();
        assertEquals(180, glow.size());
        assertEquals(0xE62A557F, glow.get(0).color());
        assertEquals(new Vec3(15, 64.07, 0).distanceTo(glow.get(0).points().get(0)), 0, 1e-5);
        ticks(40);
        assertTrue(gizmos().isEmpty());

        // A mode change shows it too, at the new range.
        press(T);
        assertEquals(new Vec3(30, 64.07, 0).distanceTo(gizmos().get(0).points().get(0)), 0, 1e-5);

        // The server forces PULSE: a growing ring and a static ring.
        alexSavesSettings(settings -> {
            settings.forceStyle = true;
            settings.style = VisualStyle.PULSE;
        });
        assertEquals(144, gizmos().size());

        // Forced PARTICLES draw nothing but spawn 40 notes on the ring, 1 block up, for 40 ticks.
        alexSavesSettings(settings -> settings.style = VisualStyle.PARTICLES);
        ClientLevel level = client.level;
        press(V);
        assertTrue(gizmos().isEmpty());
        assertEquals(40, level.particles.size());
        ClientLevel.Particle first = level.particles.get(0);
        assertEquals(List.of(ParticleTypes.NOTE, 30.0, 65.0, 0.0), List.of(first.type(), first.x(), first.y(), first.z()));
        ticks(50);
        assertEquals(40 * 40, level.particles.size());
    }
}
