/*
 * Builds the Forge client config spec once, in a static block. ConfigValues first defines every
 * key on the builder, and only then does the builder become CLIENT_SPEC, so the spec holds those
 * keys. CLIENT keeps the value handles that the rest of the code reads through.
 */
package de.brarazo.simplevoicedistanceforge.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ClientConfig {

    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ConfigValues CLIENT;

    static {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        CLIENT = new ConfigValues(builder);
        CLIENT_SPEC = builder.build();
    }

    public static class ConfigValues {
        public final ForgeConfigSpec.IntValue hudOffsetX;
        public final ForgeConfigSpec.IntValue hudOffsetY;
        public final ForgeConfigSpec.BooleanValue showWelcomeMessage;
        public final ForgeConfigSpec.BooleanValue showChatPrefix;

        /**
         * All keys below sit in the voice_hud section and are matched by name. Renaming a key
         * makes existing files fall back to its default.
         */
        public ConfigValues(ForgeConfigSpec.Builder builder) {
            builder.comment("Client-side settings for Simple Voice Distance").push("voice_hud");

            hudOffsetX = builder
                    .comment("Horizontal offset of the voice HUD icon (pixels)")
                    .defineInRange("hudOffsetX", -50, -4000, 4000);

            hudOffsetY = builder
                    .comment("Vertical offset of the voice HUD icon (pixels)")
                    .defineInRange("hudOffsetY", -3, -4000, 4000);

            showWelcomeMessage = builder
                    .comment("Show welcome message on client login")
                    .define("showWelcomeMessage", true);

            // Unlike the keys above it, this one is given no comment, so the file shows none for
            // it.
            showChatPrefix = builder.define("showChatPrefix", true);

            // Closes voice_hud, so any key defined later would not sit inside that section.
            builder.pop();
        }
    }
}
