/*
 * Checks volume changes by scrolling. With the right button held while looking at a player, a
 * scroll changes that player's volume by 10 and shows it on the action bar. The scroll is not
 * taken without the button, with the player behind Steve, with the player as a spectator, or while
 * a screen is open.
 */
package de.brarazo.simplevoicedistance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistance.voicemanager.PlayerVolumeManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScrollVolumeTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
        // Steve looks along +z at Alex, 5 blocks away.
        alex.x = 0;
        alex.z = 5;
    }

    @Test
    void rightButtonAndScrollOnATargetedPlayerChangeItsVolume() {
        client.rightMouseDown = true;
        // True means the scroll was consumed; one step up takes 100 to 110.
        assertTrue(client.scroll(1, 0, 0));
        assertEquals(110, PlayerVolumeManager.getPercent(alex.m_20148_()));
        assertEquals("Alex: 110 %", client.f_91074_.actionBar.get(0).getString());
        // A scroll of -3 moves only one step, from 110 to 100.
        assertTrue(client.scroll(-3, 0, 0));
        assertEquals(100, PlayerVolumeManager.getPercent(alex.m_20148_()));

        client.rightMouseDown = false;
        assertFalse(client.scroll(1, 0, 0));
        client.rightMouseDown = true;
        // Alex behind Steve at z = -5 is not targeted.
        alex.z = -5;
        assertFalse(client.scroll(1, 0, 0));
        alex.z = 5;
        alex.spectator = true;
        assertFalse(client.scroll(1, 0, 0));
        alex.spectator = false;
        // With the settings screen open from J, the scroll is not taken, and the last assert shows
        // the volume is still 100 after all the refused scrolls.
        press(GLFW.GLFW_KEY_J);
        assertFalse(client.scroll(1, 0, 0));
        assertEquals(100, PlayerVolumeManager.getPercent(alex.m_20148_()));
    }
}
