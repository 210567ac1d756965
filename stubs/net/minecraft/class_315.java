package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's GameOptions: movement keys, perspective, FOV 70 and view bobbing (on). */
public class class_315 {
    public final class_304 field_1894 = movement("key.forward", GLFW.GLFW_KEY_W);
    public final class_304 field_1881 = movement("key.back", GLFW.GLFW_KEY_S);
    public final class_304 field_1913 = movement("key.left", GLFW.GLFW_KEY_A);
    public final class_304 field_1849 = movement("key.right", GLFW.GLFW_KEY_D);
    public final class_304 field_1903 = movement("key.jump", GLFW.GLFW_KEY_SPACE);
    public final class_304 field_1832 = movement("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT);
    public final class_304 field_1867 = movement("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL);
    /** Every key binding, the game's and then the mods' (as Fabric API adds them). */
    public final List<class_304> allKeys = new ArrayList<>(List.of(field_1894, field_1881, field_1913, field_1849,
            field_1903, field_1832, field_1867));
    /**
     * These are fixed here, while in the game FOV and view bobbing are options the player can
     * change, starting at 70 and on.
     */
    public final int fov = 70;
    public final boolean bobView = true;
    private class_5498 perspective = class_5498.field_26664;

    public class_315() {
        allKeys.addAll(KeyBindingHelper.MODDED);
    }

    private static class_304 movement(String key, int code) {
        return new class_304(key, class_3675.class_307.field_1668, code, "key.categories.movement");
    }

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
