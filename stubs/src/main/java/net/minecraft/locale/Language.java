// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Translations come from assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Language {
    private static final Map<String, JsonObject> FILES = new HashMap<>();

    private Language() {}

    /** The text of "kind.namespace.name", or the key itself when no file has it. */
    public static synchronized String translate(String key) {
        String[] parts = key.split("\\.");
        if (parts.length < 2) return key;
        JsonObject lang = FILES.computeIfAbsent(parts[1], ns -> {
            try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        });
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }
}
