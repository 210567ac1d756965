package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's Keyboard: key events to key bindings, or ESCAPE to the open screen. */
public class class_309 {
    private final class_310 field_1678;

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    public void onKey(long window, int key, int scancode, int action, int modifiers) {
        class_437 screen = field_1678.field_1755;
        if (screen != null) {
            if (key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_PRESS) {
                screen.method_25419();
            }
            return;
        }
        for (class_304 binding : field_1678.field_1690.allKeys) {
            if (binding.boundKey == key) {
                binding.setPressed(action != GLFW.GLFW_RELEASE);
            }
        }
    }
}
