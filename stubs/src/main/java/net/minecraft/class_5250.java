// Stand-in for Minecraft's MutableText (not the real class): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// One literal or translatable piece with its style (this mod never appends siblings).
public final class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static volatile Map<String, String> lang;
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> op) {
        return method_10862(op.apply(style));
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.with(formatting));
    }

    public class_5250 method_27695(class_124... formattings) {
        class_2583 s = style;
        for (class_124 f : formattings) s = s.with(f);
        return method_10862(s);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        visit(class_2583.field_24360, (s, str) -> sb.append(str));
        return sb.toString();
    }

    // Hands out (style, string) runs; translation arguments that are texts keep their own style
    void visit(class_2583 parent, BiConsumer<class_2583, String> out) {
        class_2583 s = style.withParent(parent);
        if (literal != null) {
            out.accept(s, literal);
            return;
        }
        // Translations load once and stay for the life of the JVM, always from en_us files, unlike
        // the game, which reloads them with resource packs and follows the chosen language.
        String pattern = translations().get(key);
        if (pattern == null) {
            out.accept(s, key);
            return;
        }
        Matcher m = ARG.matcher(pattern);
        int last = 0, next = 0;
        while (m.find()) {
            if (m.start() > last) out.accept(s, pattern.substring(last, m.start()));
            last = m.end();
            if (m.group(2).equals("%")) {
                out.accept(s, "%");
                continue;
            }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // A null argument or an index past the end prints nothing here, where the game prints
            // "null" for a null argument and shows the whole pattern untranslated for a bad index.
            Object arg = i >= 0 && i < args.length ? args[i] : null;
            if (arg instanceof class_5250 t) t.visit(s, out);
            else if (arg instanceof class_5348 v) out.accept(s, v.getString());
            else if (arg != null) out.accept(s, String.valueOf(arg));
        }
        if (last < pattern.length()) out.accept(s, pattern.substring(last));
    }

    @Override
    public String toString() {
        return getString();
    }

    // The host's vanilla strings, then assets/<ns>/lang/en_us.json from every classpath root
    static Map<String, String> translations() {
        Map<String, String> map = lang;
        if (map != null) return map;
        map = new HashMap<>();
        List<Path> files = new ArrayList<>(standin.Loader.files("standin/lang"));
        for (Path p : standin.Loader.files("assets")) {
            if (p.endsWith("lang/en_us.json") && p.getParent().getParent().getParent().endsWith("assets")) files.add(p);
        }
        try {
            for (Path f : files) {
                try (Reader in = Files.newBufferedReader(f)) {
                    for (var e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) map.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read language files", e);
        }
        return lang = map;
    }
}
