// Stand-in runtime shared by the loader stand-ins: finds a mod's classes that carry an annotation,
// as Forge, NeoForge and the voice chat mod find them by scanning the mod's classes.
package standin.voicechat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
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
                names.addAll(classNames(LanguageTable.path(url.toURI()), folder + "/"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return load(names, annotation);
    }

    /**
     * The classes of the mod file (class folder or jar) that holds the resource, such as its
     * META-INF/mods.toml, whose type carries the annotation, sorted by name.
     */
    public static List<Class<?>> annotatedBeside(URL resource, String resourceName, Class<? extends Annotation> annotation) {
        try {
            Path root = LanguageTable.path(resource.toURI());
            for (int i = 0; i < resourceName.split("/").length; i++) root = root.getParent();
            return load(classNames(root, ""), annotation);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> classNames(Path root, String prefix) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(file -> prefix + root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), "/"))
                    .filter(name -> name.endsWith(".class")).toList();
        }
    }

    private static List<Class<?>> load(List<String> names, Class<? extends Annotation> annotation) {
        List<Class<?>> found = new ArrayList<>();
        names.stream().sorted().distinct().forEach(name -> {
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
