/*
 * No particles appear over five ticks without a mode change. After T, the first particle sits at x
 * 30, the new range, one block above the player's y of 64.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_2398;
import net.minecraft.class_703;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ParticlesTest extends GameFixture {
    @Test
    void aModeChangeSpawnsARingAtTheNewRangeFor40Ticks() {
        startAndJoin();
        ticks(5);
        assertEquals(0, client.field_1713.particles.size());

        press(GLFW.GLFW_KEY_T);
        assertEquals(new class_703(class_2398.field_11224, 30.0, 65.0, 0.0), client.field_1713.particles.get(0));
        // The press ran the first tick, so 39 more make 40 ticks and 1600 particles, which is 40
        // per tick. The 41st tick adds none.
        ticks(39);
        assertEquals(40 * 40, client.field_1713.particles.size());
        ticks(1);
        assertEquals(40 * 40, client.field_1713.particles.size());
    }
}
