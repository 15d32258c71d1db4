// Stand-in for Fabric's loader: the mod's fabric.mod.json, as the loader reads it.
package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The id, entrypoint classes and mixin configs of the one mod on the class path. */
public record ModMetadata(String id, List<String> mainEntrypoints, List<String> clientEntrypoints, List<String> mixinConfigs) {

    public static ModMetadata read() {
        try (InputStream in = ModClassLoader.get().parentResource("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("no fabric.mod.json on the class path");
            JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject entry = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
            return new ModMetadata(json.get("id").getAsString(), strings(entry.get("main")), strings(entry.get("client")),
                    strings(json.get("mixins")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> strings(JsonElement element) {
        List<String> out = new ArrayList<>();
        if (element == null) return out;
        for (JsonElement e : element.getAsJsonArray()) {
            // The "environment" of a mixin entry is dropped, so every config applies, whereas
            // Fabric skips configs meant for the other side.
            out.add(e.isJsonObject() ? e.getAsJsonObject().get(e.getAsJsonObject().has("value") ? "value" : "config").getAsString() : e.getAsString());
        }
        return out;
    }
}
