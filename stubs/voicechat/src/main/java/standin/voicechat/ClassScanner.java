// Stand-in runtime shared by the loader stand-ins: finds a mod's classes that carry an annotation,
// as Forge, NeoForge and the voice chat mod find them by scanning the mod's classes.
package standin.voicechat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public final class ClassScanner {
    private ClassScanner() {
    }

    /** The classes in the package (and below) whose type carries the annotation, sorted by name. */
    public static List<Class<?>> annotated(String packageName, Class<? extends Annotation> annotation) {
        String folder = packageName.replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources(folder))) {
                if (url.getProtocol().equals("jar")) {
                    ((JarURLConnection) url.openConnection()).getJarFile().stream()
                            .map(entry -> entry.getName()).filter(name -> name.startsWith(folder + "/"))
                            .forEach(names::add);
                } else {
                    Path root = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(file -> names.add(folder + "/" + root.relativize(file).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> found = new ArrayList<>();
        names.stream().filter(name -> name.endsWith(".class")).sorted().distinct().forEach(name -> {
            try {
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                        Thread.currentThread().getContextClassLoader());
                if (type.isAnnotationPresent(annotation)) found.add(type);
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here (a client class on a server, say): the loader skips it too
            }
        });
        return found;
    }
}
