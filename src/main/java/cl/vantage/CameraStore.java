/*
 * Stores the saved camera slots of every world in one JSON map under the Fabric config directory,
 * keyed by worldKey and holding ten CameraSlot entries per key. Every load and save re-reads the
 * whole file through readAll, so save replaces only its own key and writes the other worlds back
 * unchanged. load always hands back exactly ten non-null slots, filling in blank ones where the
 * file has nothing usable. Read errors fall back to an empty map, and write errors are dropped
 * silently.
 */
package cl.vantage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_642;

/**
 * Persists the 10 saved camera slots per world to config/vantage/cameras.json.
 * The key identifies the world: the server address in multiplayer, the
 * singleplayer save name otherwise.
 */
public final class CameraStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The TypeToken keeps the generic value type, so Gson builds CameraSlot arrays instead of
     * generic maps or lists.
     */
    private static final Type TYPE = new TypeToken<Map<String, CameraSlot[]>>() {}.getType();

    private CameraStore() {
    }

    /**
     * A server entry wins over a local save name, and "unknown" is the key when neither is
     * present.
     */
    public static String worldKey(class_310 client) {
        class_642 server = client.method_1558();
        if (server != null) {
            return "server:" + server.field_3761;
        }
        if (client.method_1576() != null) {
            return "world:" + client.method_1576().method_27728().method_150();
        }
        return "unknown";
    }

    public static CameraSlot[] load(String key) {
        Map<String, CameraSlot[]> all = readAll();
        CameraSlot[] slots = all.get(key);
        // An entry of the wrong size is thrown away whole; a stored array of 8 becomes 10 blank
        // slots, not 8 kept plus 2 new.
        if (slots == null || slots.length != 10) {
            slots = new CameraSlot[10];
        }
        // JSON null elements, or the fresh array from above, are filled with blank slots so
        // callers never see null.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = new CameraSlot();
            }
        }
        return slots;
    }

    public static void save(String key, CameraSlot[] slots) {
        // Read, modify, then write, so slots saved for other keys stay in the file.
        Map<String, CameraSlot[]> all = readAll();
        all.put(key, slots);
        try {
            Path file = path();
            // Creates the vantage folder on the first save.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(all, TYPE));
        } catch (IOException ignored) {
            // best effort: losing the file only means cameras don't persist
        }
    }

    private static Map<String, CameraSlot[]> readAll() {
        Path file = path();
        if (Files.exists(file)) {
            try {
                Map<String, CameraSlot[]> map = GSON.fromJson(Files.readString(file), TYPE);
                // Gson returns null for an empty file, and an empty map stands in for that too.
                if (map != null) {
                    return map;
                }
            } catch (Exception ignored) {
            }
        }
        return new HashMap<>();
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("vantage").resolve("cameras.json");
    }
}
