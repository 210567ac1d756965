package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's InputUtil: the window's key state, and key names (GLFW's, without GLFW_KEY_). */
public final class class_3675 {
    private static final Map<String, Integer> KEYS = new LinkedHashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) {
            KEYS.put(String.valueOf(c), GLFW.GLFW_KEY_A + (c - 'A'));
        }
        for (int i = 0; i <= 9; i++) {
            KEYS.put(String.valueOf(i), GLFW.GLFW_KEY_0 + i);
            KEYS.put("KP_" + i, GLFW.GLFW_KEY_KP_0 + i);
        }
        KEYS.put("SPACE", GLFW.GLFW_KEY_SPACE);
        KEYS.put("ESCAPE", GLFW.GLFW_KEY_ESCAPE);
        KEYS.put("LEFT_SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT);
        KEYS.put("LEFT_CONTROL", GLFW.GLFW_KEY_LEFT_CONTROL);
        KEYS.put("RIGHT_ALT", GLFW.GLFW_KEY_RIGHT_ALT);
        KEYS.put("LEFT", GLFW.GLFW_KEY_LEFT);
        KEYS.put("RIGHT", GLFW.GLFW_KEY_RIGHT);
        KEYS.put("DOWN", GLFW.GLFW_KEY_DOWN);
    }

    private class_3675() {
    }

    public enum class_307 {
        field_1668
    }

    public static boolean method_15987(long handle, int code) {
        class_1041 window = class_310.method_1551().method_22683();
        // The game asks GLFW for the key's state instead of reading a set of held keys.
        return window.method_4490() == handle && window.pressed.contains(code);
    }

    /** The code of a key name, or null for an unknown name. */
    public static Integer code(String name) {
        return KEYS.get(name);
    }

    /** "V", "Right Alt", or "Not Bound". */
    public static String name(int code) {
        for (Map.Entry<String, Integer> key : KEYS.entrySet()) {
            if (key.getValue() == code) {
                StringBuilder name = new StringBuilder();
                for (String word : key.getKey().split("_")) {
                    name.append(name.length() > 0 ? " " : "").append(word.charAt(0))
                            .append(word.substring(1).toLowerCase(Locale.ROOT));
                }
                return name.toString();
            }
        }
        // Codes outside the table give Not Bound, while the game names every key, F1 included.
        return "Not Bound";
    }
}
