// Stand-in for Forge's ForgeConfigSpec: values hold their default or what was loaded or set; the
// loader loads the spec from its TOML file, corrects what it read, and save() writes it back.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private Path file;

    private ForgeConfigSpec(Builder builder) {
        values = builder.values;
        comments = builder.comments;
    }

    @Override
    public void load(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                CommentedConfig read = new TomlParser().parse(Files.readString(file));
                for (ConfigValue<?> value : values) value.load(read.get(value.path));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        save();
    }

    public void save() {
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) config.set(value.path, value.get());
        comments.forEach(config::setComment);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new TomlWriter().writeToString(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment(List.copyOf(path), "");
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name, ""), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name, " Range: " + min + " ~ " + max), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(name, " Range: " + min + " ~ " + max), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(this);
        }

        private List<String> key(String name, String range) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            takeComment(key, range);
            return List.copyOf(key);
        }

        private void takeComment(List<String> key, String range) {
            String text = (comment == null ? "" : " " + comment) + (comment != null && !range.isEmpty() ? "\n" : "") + range;
            if (!text.isEmpty()) comments.put(key, text);
            comment = null;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> valid, Function<Object, T> convert) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.convert = convert;
        }

        /** A missing value or one of the wrong kind falls back to the default, a number out of range to its nearest
         *  bound, as Forge corrects it. */
        void load(Object raw) {
            value = raw != null && valid.test(raw) ? convert.apply(raw) : null;
        }

        public T get() {
            // Before any load this returns the default, while Forge's get() throws because the
            // config is not loaded yet.
            return value == null ? defaultValue : value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean, raw -> (Boolean) raw);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Integer, raw -> Math.max(min, Math.min(max, (Integer) raw)));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number,
                    raw -> Math.max(min, Math.min(max, ((Number) raw).doubleValue())));
        }
    }
}
