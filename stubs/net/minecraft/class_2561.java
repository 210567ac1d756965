package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.impl.launch.Knot;

/**
 * Stand-in for Minecraft's Text: a literal, or a translation key with arguments, resolved from
 * assets/&lt;mod id&gt;/lang/en_us.json of each loaded mod. A key with no entry shows as the key.
 */
public class class_2561 {
    /**
     * Only mods' en_us.json files are read; the game also uses the chosen language and its own
     * strings.
     */
    private static final Map<String, String> LANGUAGE = loadLanguage();
    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public String getString() {
        String format = args == null ? null : LANGUAGE.get(key);
        if (format == null) {
            return key;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        // String.format can throw here, while the game parses only %s, %n$s and %% and shows the
        // raw format when parsing fails.
        return String.format(Locale.ROOT, format, values);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> loadLanguage() {
        Map<String, String> language = new HashMap<>();
        for (JsonObject mod : Knot.MODS) {
            String file = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
            try (InputStream in = class_2561.class.getClassLoader().getResourceAsStream(file)) {
                if (in != null) {
                    language.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
                }
            } catch (IOException e) {
                throw new IllegalStateException(file, e);
            }
        }
        return language;
    }
}
