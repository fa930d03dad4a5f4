// Stand-in for NeoForge's mods list: one "Config" button per mod with a config screen factory.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

public class ModListScreen extends Screen {
    public ModListScreen() {
        super(Component.literal("Mods"));
    }

    @Override
    protected void init() {
        // NeoForge's screen shows one Config button for the selected mod, while this stub adds one
        // per mod, stacked 20 pixels apart.
        for (ModContainer mod : ModList.get().getMods()) {
            mod.getCustomExtension(IConfigScreenFactory.class).ifPresent(factory -> addRenderableWidget(
                    new AbstractButton(10, 20 + 20 * children().size(), 100, 20, Component.literal("Config")) {
                        @Override
                        public void onPress() {
                            Minecraft.getInstance().setScreen(factory.createScreen(mod, ModListScreen.this));
                        }

                        @Override
                        protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                        }

                        @Override
                        protected void updateWidgetNarration(NarrationElementOutput output) {
                        }
                    }));
        }
    }
}
