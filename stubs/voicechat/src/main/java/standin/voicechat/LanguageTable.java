// Stand-in runtime shared by the Minecraft stand-ins: the game's language table, read from every
// assets/<namespace>/lang/en_us.json on the class path.
package standin.voicechat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class LanguageTable {
    private static Map<String, String> table;

    private LanguageTable() {
    }

    /** A missing key shows the key itself, as the game does; %s and %1$s take the arguments as shown. */
    public static String translate(String key, Object... shown) {
        String pattern = table().get(key);
        return pattern == null ? key : String.format(pattern, shown);
    }

    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            try {
                for (URL url : Collections.list(LanguageTable.class.getClassLoader().getResources("assets"))) {
                    try (Stream<Path> namespaces = Files.list(path(url.toURI()))) {
                        for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                            JsonParser.parseString(Files.readString(lang)).getAsJsonObject().entrySet()
                                    .forEach(entry -> table.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return table;
    }

    /** A class path folder or a folder inside a jar. */
    public static Path path(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        try {
            return FileSystems.getFileSystem(uri).provider().getPath(uri);
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }
}
