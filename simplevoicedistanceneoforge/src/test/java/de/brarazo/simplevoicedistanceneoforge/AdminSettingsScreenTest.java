/*
 * As an operator, opens the settings screen with J, changes admin settings through its buttons and
 * saves. It then checks the SyncSettingsPacket Alex receives, the cooldown the server keeps and
 * the saved server file. Direct SaveSettingsPacket sends then show that values out of range are
 * clamped and that a save without permission changes nothing.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceneoforge.network.SaveSettingsPacket;
import de.brarazo.simplevoicedistanceneoforge.network.SyncSettingsPacket;
import de.brarazo.simplevoicedistanceneoforge.renderer.VoiceRangeRenderer.Style;
import de.brarazo.simplevoicedistanceneoforge.screen.VoiceSettingsScreen;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.ServerSyncedSettings;

import net.minecraft.client.gui.components.AbstractWidget;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AdminSettingsScreenTest extends GameFixture {
    @BeforeAll
    static void play() {
        startAndJoin();
    }

    /**
     * Casts Alex's newest packet, so the check fails with ClassCastException if that packet is not
     * a SyncSettingsPacket.
     */
    private static SyncSettingsPacket lastSentToAlex() {
        return (SyncSettingsPacket) alex.received.get(alex.received.size() - 1);
    }

    @Test
    void operatorSaveIsClampedStoredSavedAndSentToEveryone() throws Exception {
        // Level 2 is set before any click, since this save is expected to be accepted.
        steve.permissionLevel = 2;
        press(GLFW.GLFW_KEY_J);
        client.screen.click("Admin");
        client.screen.click("Whisper");
        client.screen.click("Force display style");
        client.screen.click("Pulse");
        AbstractWidget cooldown = client.screen.widget("Cooldown: 1 s");
        // The click lands 4 px in from the widget's right edge and 5 px below its top. The saved
        // cooldown becomes 60, the highest value the clamp below allows.
        client.screen.clickAt(cooldown.getX() + cooldown.getWidth() - 4, cooldown.getY() + 5);
        client.screen.click("Save");
        // After Save the current screen is still a VoiceSettingsScreen.
        assertInstanceOf(VoiceSettingsScreen.class, client.screen);

        SyncSettingsPacket sent = lastSentToAlex();
        assertFalse(sent.whisperEnabled());
        assertTrue(sent.forceStyle());
        assertEquals(Style.PULSE, sent.style());
        assertEquals(60, sent.cooldownSeconds());
        assertEquals(60, ServerSyncedSettings.getCooldownSeconds());
        String saved = read(SERVER_TOML);
        assertTrue(saved.contains("cooldownSeconds = 60") && saved.contains("style = \"PULSE\""), saved);

        // Values out of range are clamped before they are stored.
        SyncSettingsPacket wild = new SyncSettingsPacket(99, true, true, true, true, true, true, 0.5f, 15, 30, 100, 150, 2, false,
                Style.WALL, true, true, true, true);
        PacketDistributor.sendToServer(new SaveSettingsPacket(wild));
        // Against the packet sent, 99 becomes 60, 0.5 becomes 1, 100 becomes 48, 150 becomes 100
        // and 2 becomes 1. Every other value arrives unchanged.
        assertEquals(new SyncSettingsPacket(60, true, true, true, true, true, true, 1, 15, 30, 48, 100, 1, false,
                Style.WALL, true, true, true, true), lastSentToAlex());

        // Without permission nothing changes and nothing is sent.
        steve.permissionLevel = 0;
        // With level 0 the save is dropped: Alex's packet count stays put and the stored cooldown
        // remains the 60 saved earlier.
        int sentBefore = alex.received.size();
        PacketDistributor.sendToServer(new SaveSettingsPacket(new SyncSettingsPacket(5, true, true, true, true, true, true, 4, 15, 30, 48, 65, 1,
                false, Style.WALL, true, true, true, true)));
        assertEquals(sentBefore, alex.received.size());
        assertEquals(60, ServerSyncedSettings.getCooldownSeconds());
    }
}
