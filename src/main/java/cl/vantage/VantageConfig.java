package cl.vantage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * User-tunable settings, persisted to config/vantage/config.json through a
 * small Gson POJO.
 */
public final class VantageConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static VantageConfig instance;

    /** Free-fly speed. */
    public double baseSpeed = 10.0;
    /** Sprinting free-fly speed, never below the base speed. */
    public double sprintSpeed = 30.0;
    /** Glide smoothly into the saved camera instead of teleporting instantly. */
    public boolean smoothTransitions = true;
    /** Transition duration in milliseconds. */
    public int transitionMs = 350;
    /** Show feedback messages. */
    public boolean showMessages = true;
    /** Disable view bobbing while viewing. */
    public boolean disableBobbing = true;

    /** Zoom step size. */
    public double zoomStep = 0.1;
    /** Lowest zoom factor. */
    public double minZoom = 0.15;
    /** Highest zoom factor. */
    public double maxZoom = 3.0;
    /** Screen-roll speed. */
    public double rollSpeed = 45.0;
    /** Seconds each camera stop is held by the auto-tour. */
    public double tourSeconds = 4.0;

    private VantageConfig() {
    }

    /**
     * Loads lazily on first use, so get() never returns null.
     */
    public static VantageConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    /**
     * A missing or unparsable file, or one holding just null, falls back to defaults, which are
     * written back at once. Values are clamped after every load.
     */
    public static void load() {
        Path file = path();
        if (Files.exists(file)) {
            try {
                instance = GSON.fromJson(Files.readString(file), VantageConfig.class);
            } catch (Exception ignored) {
                instance = null;
            }
        }
        if (instance == null) {
            instance = new VantageConfig();
            save();
        }
        instance.clamp();
    }

    public static void save() {
        if (instance == null) {
            return;
        }
        // Clamping before writing keeps out-of-range values out of the file.
        instance.clamp();
        try {
            Path file = path();
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(instance));
        } catch (IOException ignored) {
        }
    }

    /**
     * Order matters: baseSpeed is clamped first because the sprintSpeed floor is the clamped base.
     * For example, base 150 and sprint 50 become base 100 and sprint 100.
     */
    private void clamp() {
        baseSpeed = Math.max(1.0, Math.min(100.0, baseSpeed));
        sprintSpeed = Math.max(baseSpeed, Math.min(200.0, sprintSpeed));
        transitionMs = Math.max(0, Math.min(3000, transitionMs));
        zoomStep = Math.max(0.01, Math.min(0.5, zoomStep));
        // minZoom stays within [0.05, 1.0] and maxZoom within [1.0, 10.0], so minZoom never
        // exceeds maxZoom.
        minZoom = Math.max(0.05, Math.min(1.0, minZoom));
        maxZoom = Math.max(1.0, Math.min(10.0, maxZoom));
        rollSpeed = Math.max(5.0, Math.min(360.0, rollSpeed));
        tourSeconds = Math.max(1.0, Math.min(60.0, tourSeconds));
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("vantage").resolve("config.json");
    }
}
