// Stand-in for Forge's ForgeConfigSpec: typed values with defaults and limits, kept in a TOML file
// (night-config) once the loader has loaded the spec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() {
        return file != null;
    }

    /** Writes every value, with its comment, to the spec's file. */
    public void save() {
        if (file == null) throw new IllegalStateException("Cannot save config value before config is loaded.");
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        sectionComments.forEach((path, comment) -> {
            config.set(path, TomlFormat.newConfig(LinkedHashMap::new));
            config.setComment(path, comment);
        });
        for (ConfigValue<?> value : values) {
            config.set(value.path, value.value instanceof Enum<?> e ? e.name() : value.value);
            if (value.comment != null) config.setComment(value.path, value.comment);
        }
        try {
            Files.createDirectories(file.getParent());
            TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The loader's part: reads the file (a missing value or one of the wrong kind takes its default, a number out
     *  of range its nearest bound) and writes it back corrected. */
    public void load(Path file) {
        CommentedConfig read = TomlFormat.instance().createConfig();
        try {
            if (Files.exists(file)) read = TomlFormat.instance().createParser().parse(Files.readString(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ConfigValue<?> value : values) value.read(read.get(value.path));
        this.file = file;
        save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * A dotted name stays a single key here, while Forge's builder splits names on dots into
         * nested sections.
         */
        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, raw -> raw instanceof Number n && n.doubleValue() == n.intValue()
                    ? Math.max(min, Math.min(max, n.intValue())) : null);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue, raw -> raw instanceof Number n
                    ? Math.max(min, Math.min(max, n.doubleValue())) : null);
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            // Only an exact-case name or the constant itself matches here, while Forge's
            // defineEnum ignores case by default.
            return add(new EnumValue<>(), name, defaultValue, raw -> {
                for (V constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                    if (constant.name().equals(raw) || constant == raw) return constant;
                }
                return null;
            });
        }

        /**
         * As with push, the name is not split on dots here, unlike Forge's define calls.
         */
        private <T, C extends ConfigValue<T>> C add(C value, String name, T defaultValue, Function<Object, T> parse) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            value.path = List.copyOf(full);
            value.defaultValue = defaultValue;
            value.value = defaultValue;
            value.parse = parse;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        List<String> path;
        String comment;
        T defaultValue;
        T value;
        Function<Object, T> parse;

        public T get() {
            if (!spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        /** Changes the value in memory; save() writes it. */
        public void set(T newValue) {
            if (!spec.isLoaded()) throw new IllegalStateException("Cannot set config value before config is loaded.");
            value = newValue;
        }

        private void read(Object raw) {
            T parsed = raw == null ? null : parse.apply(raw);
            value = parsed == null ? defaultValue : parsed;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
    }
}
