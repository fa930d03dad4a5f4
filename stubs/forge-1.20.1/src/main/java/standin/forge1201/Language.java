// Stand-in for Minecraft's language table: assets/<namespace>/lang/en_us.json on the class path, for
// "minecraft" and every loaded mod.
package standin.forge1201;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;

public final class Language {
    private static Map<String, String> table;

    private Language() {
    }

    /** A missing key shows the key itself, as the game does; %s and %1$s take the arguments. */
    public static String translate(String key, Object... args) {
        String pattern = table().get(key);
        if (pattern == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component text ? text.getString() : String.valueOf(args[i]);
        }
        return String.format(pattern, shown);
    }

    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            for (String namespace : Stream.concat(Stream.of("minecraft"), ModList.get().ids().stream()).toList()) {
                try {
                    for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                    .forEach(entry -> table.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return table;
    }
}
