// Stand-in for FML's ModContainer: a loaded mod with its info, mod bus, configs and extension points.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModInfo;
import standin.forge1201.Bus;

/**
 * Concrete and built from just an id and version, unlike FML's abstract ModContainer.
 */
public class ModContainer {
    private final IModInfo info;
    private final Bus bus = new Bus();
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public ModContainer(String modId, String version) {
        info = new IModInfo() {
            @Override
            public String getModId() {
                return modId;
            }

            @Override
            public String getVersion() {
                return version;
            }
        };
    }

    public IModInfo getModInfo() {
        return info;
    }

    public String getModId() {
        return info.getModId();
    }

    public Bus bus() {
        return bus;
    }

    public List<ModConfig> configs() {
        return configs;
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    public <T> Optional<T> extension(Class<T> point) {
        return Optional.ofNullable(extensions.get(point)).map(supplier -> point.cast(supplier.get()));
    }
}
