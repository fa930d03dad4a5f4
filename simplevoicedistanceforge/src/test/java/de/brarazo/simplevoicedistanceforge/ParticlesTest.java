/*
 * Checks that no particles appear without a mode change. Pressing T adds 40 NOTE particles at
 * once, the first at x 30, the new range, and y 65, and 40 more on each tick until 40 ticks have
 * run.
 */
package de.brarazo.simplevoicedistanceforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import org.junit.jupiter.api.Test;

class ParticlesTest extends GameFixture {
    @Test
    void aModeChangeSpawnsANoteRingAtTheNewRangeFor40Ticks() {
        startAndJoin();
        ticks(5);
        assertEquals(0, client.level.particles.size());

        press(InputConstants.KEY_T);
        assertEquals(40, client.level.particles.size());
        assertEquals(new ClientLevel.Particle(ParticleTypes.NOTE, 30.0, 65.0, 0.0), client.level.particles.get(0));
        // The press ran the first tick, so 39 more make 40 ticks and 1600 particles, and the 41st
        // tick adds none.
        ticks(39);
        assertEquals(40 * 40, client.level.particles.size());
        ticks(1);
        assertEquals(40 * 40, client.level.particles.size());
    }
}
