package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.Knot;

/**
 * Stand-in for Fabric Loader's FabricLoader: the config folder, and the mods' entrypoints created
 * in the running game's class loader.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** &lt;game dir&gt;/config: the game dir is the working directory unless standin.gameDir names another. */
    public Path getConfigDir() {
        return Path.of(System.getProperty("standin.gameDir", "")).resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : Knot.MODS) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all != null && all.has(key)) {
                for (JsonElement name : all.getAsJsonArray(key)) {
                    try {
                        entrypoints.add(type.cast(Class.forName(name.getAsString(), true, Knot.loader)
                                .getDeclaredConstructor().newInstance()));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("entrypoint " + name, e);
                    }
                }
            }
        }
        return entrypoints;
    }
}
