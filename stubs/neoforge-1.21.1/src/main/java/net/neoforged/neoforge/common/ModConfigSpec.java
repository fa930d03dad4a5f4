// Stand-in for NeoForge's ModConfigSpec: a TOML config (night-config) built from defined values.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final List<String[]> sectionComments;
    private CommentedConfig config;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, List<String[]> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(value -> value.spec = this);
    }

    public boolean isLoaded() {
        return config != null;
    }

    @Override
    public void load(Path file) {
        CommentedConfig read = TomlFormat.newConfig();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                read = TomlFormat.instance().createParser().parse(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        CommentedConfig corrected = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            Object raw = read.get(value.path);
            corrected.set(value.path, value.correct(raw));
            if (value.comment != null) corrected.setComment(value.path, value.comment);
        }
        for (String[] section : sectionComments) corrected.setComment(List.of(section).subList(0, section.length - 1), section[section.length - 1]);
        this.file = file;
        this.config = corrected;
        save();
    }

    /** Writes the loaded values to the config file. */
    public void save() {
        if (config == null) throw new IllegalStateException("Cannot save config value before config is loaded.");
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                TomlFormat.instance().createWriter().write(config, writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String[]> sectionComments = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) {
                List<String> entry = new ArrayList<>(path);
                entry.add(comment);
                sectionComments.add(entry.toArray(String[]::new));
            }
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(V value) {
            value.path = new ArrayList<>(path);
            // The name stays one key even when it has dots; NeoForge's builder splits a dotted
            // name into nested sections.
            value.path.add(value.name);
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(name, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(name, defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(new EnumValue<>(name, defaultValue));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, sectionComments);
        }
    }

    public static class ConfigValue<T> {
        final String name;
        final T defaultValue;
        private final Function<Object, T> reader;
        private final UnaryOperator<T> bound;
        List<String> path;
        String comment;
        ModConfigSpec spec;

        ConfigValue(String name, T defaultValue, Function<Object, T> reader, UnaryOperator<T> bound) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.bound = bound;
        }

        /** The stored value as this type: the default when it is missing or of another type, the nearest bound when out of range. */
        Object correct(Object raw) {
            T read = raw == null ? null : reader.apply(raw);
            return toStored(read == null ? defaultValue : bound.apply(read));
        }

        Object toStored(T value) {
            return value;
        }

        public T get() {
            if (spec == null || !spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded.");
            // Reads the config on every call; NeoForge caches the value after the first get until
            // the config reloads.
            return reader.apply(spec.config.get(path));
        }

        public void set(T value) {
            if (spec == null || !spec.isLoaded()) throw new IllegalStateException("Cannot set config value before config is loaded.");
            spec.config.set(path, toStored(value));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, boolean defaultValue) {
            super(name, defaultValue, raw -> raw instanceof Boolean b ? b : null, value -> value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, int defaultValue, int min, int max) {
            super(name, defaultValue, raw -> raw instanceof Number n ? n.intValue() : null, value -> Math.max(min, Math.min(max, value)));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, double defaultValue, double min, double max) {
            super(name, defaultValue, raw -> raw instanceof Number n ? n.doubleValue() : null, value -> Math.max(min, Math.min(max, value)));
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String name, T defaultValue) {
            super(name, defaultValue, raw -> {
                for (T constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                    // Names match case-sensitively here; NeoForge's defineEnum by default also
                    // accepts a name in another case.
                    if (constant == raw || constant.name().equals(String.valueOf(raw))) return constant;
                }
                return null;
            }, value -> value);
        }

        @Override
        Object toStored(T value) {
            return value.name();
        }
    }
}
