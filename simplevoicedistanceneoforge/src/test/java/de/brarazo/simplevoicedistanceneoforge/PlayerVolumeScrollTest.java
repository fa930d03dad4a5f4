/*
 * Checks that scrolling while holding the right button and looking at a player changes that
 * player's volume. The new volume shows in the overlay and is saved to the properties file;
 * otherwise the scroll is not used. Tests run in name order on one game. The volume file is
 * written before start, so a stored 40 % is loaded.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import standin.neoforge.Blocks;

@TestMethodOrder(MethodOrderer.MethodName.class)
class PlayerVolumeScrollTest extends GameFixture {
    static final Path VOLUMES = GAME_DIR.resolve("config/simplevoicedistance/player_volumes.properties");

    @BeforeAll
    static void play() throws Exception {
        // Alex's volume from an earlier session.
        write(VOLUMES, UUID.nameUUIDFromBytes("Alex".getBytes()) + "=40\n");
        startAndJoin();
        alex.setPos(10, 64, 0);
        // Steve looks east, at Alex.
        client.player.setYRot(-90);
    }

    @Test
    void rightButtonAndScrollOnATargetedPlayerChangeItsVolume() {
        // One scroll step up adds 10 points, from 40 to 50; a negative half step still goes down a
        // full 10, back to 40.
        assertTrue(client.scroll(1, true));
        assertEquals("Alex: 50 %", client.overlay.getString());
        assertTrue(client.scroll(-0.5, true));
        assertEquals("Alex: 40 %", client.overlay.getString());

        // Without the right button, looking past him, with a wall between or beyond the target
        // range of 16: the scroll is left alone.
        assertFalse(client.scroll(1, false));
        // Turning to yaw 0 looks away from Alex, so there is no target.
        client.player.setYRot(0);
        assertFalse(client.scroll(1, true));
        client.player.setYRot(-90);
        Blocks.place(5, 65, 0);
        assertFalse(client.scroll(1, true));
        Blocks.clear();
        // At 17 blocks, Alex is past the target range of 16.
        alex.setPos(17, 64, 0);
        assertFalse(client.scroll(1, true));
        assertEquals("Alex: 40 %", client.overlay.getString());
    }

    @Test
    void volumesAreReadBackAndSavedOnChange() throws Exception {
        // Alex moves back into range, since the previous test left him at 17.
        alex.setPos(10, 64, 0);
        // The 50 is saved at once, without closing anything.
        client.scroll(1, true);
        assertTrue(read(VOLUMES).contains(alex.getUUID() + "=50"));
        // 100 % is the default and is not stored.
        for (int i = 0; i < 5; i++) client.scroll(1, true);
        assertFalse(read(VOLUMES).contains(alex.getUUID().toString()));
    }
}
