/*
 * Client entry point that loads settings, registers the VantagePayload type for client-to-server
 * sending, and registers eight key bindings in one category. It then hooks VantageManager into the
 * end of every client tick and into disconnects. The key fields are static and stay null until
 * onInitializeClient has run.
 */
package cl.vantage;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class VantageClient implements ClientModInitializer {
    public static class_304 viewKey;
    public static class_304 rotateKey;
    public static class_304 moveKey;
    public static class_304 newHereKey;
    public static class_304 deleteKey;
    public static class_304 tourKey;
    public static class_304 lookAtKey;
    public static class_304 configKey;

    @Override
    public void onInitializeClient() {
        // Settings are loaded before the tick handler is registered, so they are ready by the
        // first tick.
        VantageConfig.load();

        // The payload type is registered before any VantagePayload can be sent.
        PayloadTypeRegistry.playC2S().register(VantagePayload.ID, VantagePayload.CODEC);

        // Only view and rotate have default keys; the rest start unbound.
        viewKey = key("view", GLFW.GLFW_KEY_V);
        rotateKey = key("rotate", GLFW.GLFW_KEY_RIGHT_ALT);
        moveKey = key("move", GLFW.GLFW_KEY_UNKNOWN);
        newHereKey = key("new_here", GLFW.GLFW_KEY_UNKNOWN);
        deleteKey = key("delete", GLFW.GLFW_KEY_UNKNOWN);
        tourKey = key("tour", GLFW.GLFW_KEY_UNKNOWN);
        lookAtKey = key("look_at", GLFW.GLFW_KEY_UNKNOWN);
        configKey = key("config", GLFW.GLFW_KEY_UNKNOWN);

        ClientTickEvents.END_CLIENT_TICK.register(VantageManager::tick);

        // On disconnect, VantageManager.reset is called with the client.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> VantageManager.reset(client));
    }

    /**
     * Builds the translation key "key.vantage." plus the name, and places every binding in the
     * "category.vantage" category.
     */
    private static class_304 key(String name, int code) {
        return KeyBindingHelper.registerKeyBinding(new class_304(
                "key.vantage." + name, class_3675.class_307.field_1668, code, "category.vantage"));
    }
}
