/*
 * Writes a server config before start, then checks the two packets Alex gets on joining. It also
 * checks how Steve's client applies them to the HUD, to chat and to the mode cooldown.
 */
package de.brarazo.simplevoicedistancefabric1_20_1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class JoinTest extends GameFixture {
    @Test
    void joiningPlayersGetTheServerConfigAndDistances() throws IOException {
        // Only three keys are written; the distances packet still carries 4.0 first, so keys left
        // out keep their defaults.
        writeConfig("simplevoicedistance-server.json", "{\"normalDistance\": 12, \"cooldownSeconds\": 3, \"showChatPrefix\": false}");
        startAndJoin();

        // Index 0 is the config packet and index 1 the distances, so the server sends them in that
        // order. ByteBuffer reads big-endian: first the cooldown as an int of 3, then two single
        // bytes, 1 and 0.
        class_3222.Received config = alex.received.get(0);
        assertEquals("simplevoicedistancefabric:sync_server_config", config.channel().toString());
        ByteBuffer configBytes = ByteBuffer.wrap(config.data());
        assertEquals(3, configBytes.getInt());
        assertEquals(1, configBytes.get());
        assertEquals(0, configBytes.get());
        // The first float is 4.0 and the second is the configured normalDistance of 12.
        class_3222.Received distances = alex.received.get(1);
        assertEquals("simplevoicedistancefabric:sync_server_distances", distances.channel().toString());
        ByteBuffer distanceBytes = ByteBuffer.wrap(distances.data());
        assertEquals(4.0f, distanceBytes.getFloat());
        assertEquals(12.0f, distanceBytes.getFloat());

        // Steve's client keeps them: the HUD shows 12m, chat gets no suffix, the welcome follows.
        assertEquals("12m", hudText());
        // The line reaches the server unchanged because showChatPrefix is false. Steve's message
        // list still holds only the welcome.
        client.networkHandler.sendChatMessage("hi");
        assertEquals("<Steve> hi", server.chat.get(0));
        assertEquals(1, client.field_1724.messages.size());

        // A 3 s cooldown is 60 ticks: a press 40 ticks after a switch is dropped, one at 60 counts.
        press(GLFW.GLFW_KEY_T);
        assertEquals("30m", hudText());
        ticks(40);
        // The T press ran one tick and ticks(40) forty more, so this R comes 41 ticks after the
        // switch and is dropped. The next R comes 18 + 1 ticks later, 60 after the switch, and
        // applies.
        press(GLFW.GLFW_KEY_R);
        ticks(18);
        assertEquals("30m", hudText());
        press(GLFW.GLFW_KEY_R);
        assertEquals("12m", hudText());
    }
}
