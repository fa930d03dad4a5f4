// Stand-in for Forge's ConfigScreenHandler: the config screen a mod offers the mods list.
package net.minecraftforge.client;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

public class ConfigScreenHandler {
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }

    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(IModInfo mod) {
        return ModList.get().getModContainerById(mod.getModId())
                .flatMap(container -> container.extension(ConfigScreenFactory.class))
                .map(ConfigScreenFactory::screenFunction);
    }
}
