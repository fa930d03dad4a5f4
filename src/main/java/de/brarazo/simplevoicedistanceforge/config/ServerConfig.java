/*
 * Defines the server-side Forge configuration: a static initializer passes one builder to
 * ConfigValues, which defines every entry in nested sections, and then builds the spec from it.
 * The settings are four voice distance modes, a mode-cycling cooldown and two message toggles.
 * Code reads values through the typed handles in SERVER, which belong to SERVER_SPEC.
 */
package de.brarazo.simplevoicedistanceforge.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ServerConfig {

    public static final ForgeConfigSpec SERVER_SPEC;
    public static final ConfigValues SERVER;

    static {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // ConfigValues must define all entries before build() runs. Building first would give a
        // spec without them and handles that are tied to no spec.
        SERVER = new ConfigValues(builder);
        SERVER_SPEC = builder.build();
    }

    public static class ConfigValues {
        /**
         * Each field is a handle whose get() returns the current configured value rather than a
         * copy taken at construction.
         */
        public final ForgeConfigSpec.DoubleValue whisperDistance;
        public final ForgeConfigSpec.DoubleValue normalDistance;
        public final ForgeConfigSpec.DoubleValue callDistance;
        public final ForgeConfigSpec.DoubleValue shoutDistance;
        public final ForgeConfigSpec.IntValue cooldownSeconds;
        public final ForgeConfigSpec.BooleanValue showWelcomeMessage;
        public final ForgeConfigSpec.BooleanValue showChatPrefix;

        public ConfigValues(ForgeConfigSpec.Builder builder) {
            // The four mode subsections reuse the key "distance". They stay distinct only through
            // their section path, for example voice_distance.whisper.distance.
            builder.comment("Voice distance settings").push("voice_distance");

            builder.comment("Whisper").push("whisper");
            // Every distance is capped at 48 blocks. The defaults rise 4, 15, 30, 48, but nothing
            // here enforces that order between modes.
            whisperDistance = builder.comment("Maximum whisper distance").defineInRange("distance", 4.0D, 1.0D, 48.0D);
            // Every push needs a matching pop. Without it, the next mode would nest inside
            // whisper, for example voice_distance.whisper.normal.distance.
            builder.pop();

            builder.comment("Normal").push("normal");
            normalDistance = builder.comment("Maximum normal distance").defineInRange("distance", 15.0D, 1.0D, 48.0D);
            builder.pop();

            builder.comment("Call").push("call");
            callDistance = builder.comment("Maximum call distance").defineInRange("distance", 30.0D, 1.0D, 48.0D);
            builder.pop();

            builder.comment("Shout").push("shout");
            // Shout's default equals the upper bound, so it can only be lowered.
            shoutDistance = builder.comment("Maximum shout distance").defineInRange("distance", 48.0D, 1.0D, 48.0D);
            builder.pop();

            // Closes voice_distance so that general and messages sit at the top level.
            builder.pop();

            builder.comment("General").push("general");
            // 0 is within range, so a zero-second cooldown is allowed.
            cooldownSeconds = builder
                    .comment("Cooldown duration in seconds for cycling voice distance mode")
                    .defineInRange("cooldownSeconds", 1, 0, 60);
            builder.pop();

            builder.comment("Messages").push("messages");
            // The full path is messages.showWelcomeMessage, with a default of true.
            showWelcomeMessage = builder.comment("Show welcome message on client login").define("showWelcomeMessage", true);
            showChatPrefix = builder.comment("Show voice distance in chat").define("showChatPrefix", true);
            builder.pop();
        }
    }
}
