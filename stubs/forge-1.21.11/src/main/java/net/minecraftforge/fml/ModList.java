// Stand-in for Forge's ModList: the mods the loader found.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    /**
     * Forge fills its own list while loading; here callers add to it.
     */
    public final List<ModContainer> mods = new CopyOnWriteArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
    }
}
