// Stand-in for Fabric API's data generator: it keeps the packs that the entrypoints create.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    /** Runs every "fabric-datagen" entrypoint on a new generator, as a data generation run does. */
    public static FabricDataGenerator run() {
        FabricDataGenerator generator = new FabricDataGenerator();
        FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
        return generator;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public List<Pack> getPacks() {
        return packs;
    }

    public static final class Pack {
    }
}
