// Stand-in for the game's dynamic registry manager; holds only what this mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * One server's data-driven registries (damage types, enchantments) and the recipes loaded from the
 * mods' data folders.
 */
public class RegistryManager {
    private static final Pattern DAMAGE_TYPE = Pattern.compile("data/([^/]+)/damage_type/(.+)\\.json");
    private static final Pattern RECIPE = Pattern.compile("data/([^/]+)/recipe/(.+)\\.json");
    /**
     * Only these three enchantments exist in this stub, and each is an empty entry; the game loads
     * every enchantment, effects included, from its data packs.
     */
    private static final String[] ENCHANTMENTS = {"fortune", "efficiency", "binding_curse"};

    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();
    private final Map<class_2960, class_1852> recipes = new LinkedHashMap<>();

    public RegistryManager() {
        class_2378<class_8110> damageTypes = registry(class_7924.field_42534);
        for (class_5321<class_8110> key : class_8111.ALL) {
            damageTypes.add(key, new class_8110());
        }
        class_2378<class_1887> enchantments = registry(class_7924.field_41265);
        for (String path : ENCHANTMENTS) {
            enchantments.add(class_1893.key(path), new class_1887());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        class_2378<T> registry = (class_2378<T>) registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return registry;
    }

    /**
     * Loads the mods' data: every data/&lt;ns&gt;/damage_type/*.json becomes a damage type, every
     * data/&lt;ns&gt;/recipe/*.json a recipe made by the serializer registered under its "type".
     */
    public void loadData() {
        class_2378<class_8110> damageTypes = method_30530(class_7924.field_42534);
        recipes.clear();
        resources("data", path -> DAMAGE_TYPE.matcher(path).matches() || RECIPE.matcher(path).matches())
                .forEach((path, json) -> {
                    Matcher damage = DAMAGE_TYPE.matcher(path);
                    if (damage.matches()) {
                        class_2960 id = class_2960.method_60655(damage.group(1), damage.group(2));
                        if (damageTypes.method_63535(id) == null) {
                            // The file's fields go unread here, so each damage type is blank,
                            // whereas the game takes its message id, scaling and exhaustion from
                            // the JSON.
                            damageTypes.add(class_5321.method_29179(class_7924.field_42534, id), new class_8110());
                        }
                        return;
                    }
                    Matcher recipe = RECIPE.matcher(path);
                    recipe.matches();
                    Map<String, String> fields = jsonStrings(json);
                    if (!fields.containsKey("type")) return;
                    class_1865<?> serializer = class_7923.field_41189.method_63535(class_2960.method_60654(fields.get("type")));
                    // Only recipes made by a special-recipe serializer are kept here; the game
                    // decodes every recipe type through its serializer's codec and holds recipes
                    // in its recipe manager.
                    if (serializer instanceof class_1852.class_1866<?> special) {
                        recipes.put(class_2960.method_60655(recipe.group(1), recipe.group(2)),
                                special.create(class_7710.byName(fields.get("category"))));
                    }
                });
    }

    /** The loaded recipes, in load order. */
    public List<class_1852> recipes() {
        return new ArrayList<>(recipes.values());
    }

    private <T> class_2378<T> registry(class_5321<class_2378<T>> key) {
        class_2378<T> registry = new class_2378<>(key);
        registries.put(key, registry);
        return registry;
    }

    /** The string fields of a JSON object (lang files, and the fields read here). */
    static Map<String, String> jsonStrings(String json) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue().getAsString());
        }
        return out;
    }

    /**
     * The text of every class-path resource under {@code top} whose path (like "data/sellara/recipe/x.json")
     * passes {@code wanted}, by path, the first copy found winning. Looks in the folders and jars that
     * hold {@code top} for the class loaders, and in the entries of java.class.path.
     */
    static Map<String, String> resources(String top, Predicate<String> wanted) {
        Set<Path> bases = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(RegistryManager.class.getClassLoader().getResources(top))) {
                if (url.getProtocol().equals("file")) {
                    bases.add(Path.of(url.toURI()).getParent());
                } else if (url.getProtocol().equals("jar")) {
                    bases.add(Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()));
                }
            }
        } catch (Exception ignored) {
            // the class path entries below are still read
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) bases.add(Path.of(entry).toAbsolutePath());
        }
        Map<String, String> found = new TreeMap<>();
        for (Path base : bases) {
            try {
                if (Files.isDirectory(base.resolve(top))) {
                    try (Stream<Path> files = Files.walk(base.resolve(top))) {
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            String path = base.relativize(file).toString().replace(File.separatorChar, '/');
                            // The first copy of a path wins in this stub, whereas the game's
                            // resource manager lets a higher-priority data pack override a lower
                            // one.
                            if (wanted.test(path)) found.putIfAbsent(path, Files.readString(file));
                        }
                    }
                } else if (Files.isRegularFile(base) && base.toString().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(base.toFile())) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (e.isDirectory() || !e.getName().startsWith(top + "/") || !wanted.test(e.getName())) continue;
                            try (InputStream in = jar.getInputStream(e)) {
                                found.putIfAbsent(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            } catch (IOException ignored) {
                // an unreadable entry is skipped
            }
        }
        return found;
    }
}
