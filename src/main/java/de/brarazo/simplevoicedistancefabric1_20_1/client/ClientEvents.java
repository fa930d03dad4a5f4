package de.brarazo.simplevoicedistancefabric1_20_1.client;

import de.brarazo.simplevoicedistancefabric1_20_1.Simplevoicedistancefabric1_20_1;
import de.brarazo.simplevoicedistancefabric1_20_1.config.ClientConfig;
import de.brarazo.simplevoicedistancefabric1_20_1.config.ClientServerSettings;
import de.brarazo.simplevoicedistancefabric1_20_1.keymapping.KeyBindings;
import de.brarazo.simplevoicedistancefabric1_20_1.renderer.VoiceHudRenderer;
import de.brarazo.simplevoicedistancefabric1_20_1.voicemanager.ClientVoiceState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

/**
 * Client-side event handler for Simple Voice Distance.
 * 
 * <p>
 * This class handles all client-side events including keyboard input,
 * HUD rendering, and chat message modification.
 * It manages the cooldown system and input processing for voice mode switching.
 * </p>
 */
@Environment(EnvType.CLIENT)
public final class ClientEvents {

    /** Remaining cooldown ticks before the next mode switch is allowed */
    private static int cooldownTicksLeft = 0;

    /**
     * Holds only static state and methods, so it is never instantiated.
     */
    private ClientEvents() {
    }

    /**
     * Registers all client-side event listeners.
     * 
     * <p>
     * Sets up tick events for input handling, chat events for message modification,
     * and HUD rendering callbacks.
     * </p>
     */
    public static void register() {
        // Register keybindings first
        KeyBindings.register();

        // Register client tick event for input handling
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Nothing below runs while field_1724 is null, so the cooldown does not count down
            // during that time.
            if (client.field_1724 == null) {
                return;
            }

            // Decrement cooldown
            if (cooldownTicksLeft > 0) {
                cooldownTicksLeft--;
            }

            // Converts seconds to ticks at 20 ticks per second, so 1 s gives 20 ticks and 60 s
            // gives 1200. The value is read again on every tick, so a new server value takes
            // effect on the next switch.
            int cooldownTicks = Math.max(0, ClientServerSettings.getCooldownSeconds()) * 20;

            // Handle cycle keybinding (forward)
            while (KeyBindings.CYCLE.method_1436()) {
                // The loop drains every queued press. Presses that arrive during the cooldown are
                // used up and dropped, not deferred. With a cooldown of 0, each queued press
                // cycles once.
                if (cooldownTicksLeft == 0) {
                    ClientVoiceState.cycleMode(false);
                    cooldownTicksLeft = cooldownTicks;
                }
            }

            // Handle cycle back keybinding
            while (KeyBindings.CYCLE_BACK.method_1436()) {
                // Backward cycling shares the same counter, so a forward switch also blocks a
                // backward one until the cooldown ends.
                if (cooldownTicksLeft == 0) {
                    ClientVoiceState.cycleMode(true);
                    cooldownTicksLeft = cooldownTicks;
                }
            }

            // Handle HUD toggle keybinding
            while (KeyBindings.TOGGLE_HUD.method_1436()) {
                // Toggle presses are still used up while field_1755 is non-null, but they are
                // ignored.
                if (client.field_1755 == null) {
                    KeyBindings.toggleHud();
                }
            }

            // Tick particle effects
            ClientVoiceState.tickParticles(client);
        });

        // Modify chat messages to add distance indicator
        ClientSendMessageEvents.MODIFY_CHAT.register(message -> {
            // Only add suffix if enabled by server and client
            if (!ClientServerSettings.isShowChatPrefix() || !ClientConfig.get().showChatPrefix) {
                // Both the server-sent flag and the local setting must be on. If either is off,
                // the message passes through unchanged.
                return message;
            }

            // The suffix shows whole blocks, so 14.6 becomes "[15m]".
            int currentDist = Math.round(ClientVoiceState.getCurrentDistance());
            return message + " [" + currentDist + "m]";
        });

        // Register HUD rendering callback
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            VoiceHudRenderer.render(drawContext);
        });
    }

    /**
     * Attempts to send a welcome message to the player.
     * 
     * <p>
     * The message is only sent if both the server config and client config
     * allow it, and if the player is in a world.
     * </p>
     */
    public static void trySendWelcomeMessage() {
        // Check if welcome message is enabled
        if (!ClientServerSettings.isShowWelcomeMessage() || !ClientConfig.get().showWelcomeMessage) {
            // Uses the same two-flag rule as the chat suffix: the server flag and the local
            // setting must both be on.
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        // The message shows "?" if no container is found for the mod id.
        String version = FabricLoader.getInstance().getModContainer(Simplevoicedistancefabric1_20_1.MOD_ID)
                .map(mod -> mod.getMetadata().getVersion().getFriendlyString())
                .orElse("?");

        // Send welcome message followed by the feedback text
        class_5250 title = class_2561.method_43469("message.simplevoicedistance.welcome_simple",
                "Simple Voice Distance", version, "exampledev");
        // The leading space separates the feedback text from the title when the two are joined.
        class_5250 feedback = class_2561.method_43470(" ")
                .method_10852(class_2561.method_43471("message.simplevoicedistance.feedback").method_27694(
                        style -> style.method_10977(class_124.field_1075).method_30938(true)));
        client.field_1724.method_7353(title.method_10852(feedback), false);
    }
}
