// Stand-in for the game's text; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A literal or translatable text with a style and appended siblings. {@link #getString()} renders it
 * in English through every assets/&lt;ns&gt;/lang/en_us.json on the class path (a missing key shows as itself).
 */
public abstract class class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> lang;

    private final String literal;
    private final String key;
    private final Object[] args;
    Style style = Style.EMPTY;
    final List<class_2561> siblings = new ArrayList<>();

    class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    public static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    public static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    /** An empty text, to append to. */
    public static class_5250 method_43473() {
        return method_43470("");
    }

    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        for (class_2561 sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    /** The translation key, or null for a literal text. */
    public String key() {
        return key;
    }

    public List<Object> args() {
        return Arrays.asList(args);
    }

    public Style style() {
        return style;
    }

    public List<class_2561> siblings() {
        return Collections.unmodifiableList(siblings);
    }

    @Override
    public String toString() {
        return getString();
    }

    private String translate() {
        String pattern = lang().get(key);
        if (pattern == null) {
            return key;
        }
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(pattern);
        int next = 0;
        int end = 0;
        while (m.find()) {
            out.append(pattern, end, m.start());
            end = m.end();
            if (m.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index past the arguments leaves its placeholder (such as %3$s) in the output,
            // while the rest is still filled in; the game's translatable text gives up on such a
            // pattern and shows it whole and unfilled.
            Object arg = index >= 0 && index < args.length ? args[index] : m.group();
            out.append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
        }
        return out.append(pattern.substring(end)).toString();
    }

    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            Map<String, String> all = new HashMap<>();
            RegistryManager.resources("assets", path -> path.matches("assets/[^/]+/lang/en_us\\.json"))
                    .values().forEach(json -> all.putAll(RegistryManager.jsonStrings(json)));
            lang = all;
        }
        return lang;
    }
}
