package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

/** Stand-in for Minecraft's MinecraftClient: window, input, options, the world joined, its player and the open screen. */
public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    private final class_1041 window = new class_1041();
    public final class_309 keyboard = new class_309(this);
    public final class_312 mouse = new class_312(this);
    public final class_757 gameRenderer = new class_757(this);
    public final class_327 textRenderer = new class_327();
    public class_634 networkHandler;
    private class_1132 server;
    private class_642 serverEntry;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens a screen (null: back to the game) at the GUI size 427 x 240; opening one lets go of all keys. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            field_1690.allKeys.forEach(class_304::reset);
            screen.init(this, 427, 240);
        }
        System.out.println("screen: " + (screen == null ? "none" : screen.method_25440().getString()));
    }

    /** Joins a singleplayer save (server set) or a multiplayer server (serverEntry set): the player stands in the overworld at 0 64 0. */
    public void join(class_1132 server, class_642 serverEntry) {
        disconnect();
        this.server = server;
        this.serverEntry = serverEntry;
        networkHandler = new class_634();
        field_1687 = new class_638(class_5321.of(class_2960.parse("minecraft:overworld")));
        field_1724 = new class_746(field_1690);
        field_1724.y = 64;
    }

    /** DISCONNECT fires first, then the world and the player are dropped. */
    public void disconnect() {
        if (networkHandler != null) {
            for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
                listener.onPlayDisconnect(networkHandler, this);
            }
        }
        networkHandler = null;
        field_1687 = null;
        field_1724 = null;
        server = null;
        serverEntry = null;
    }

    public void tick() {
        if (field_1724 != null) {
            field_1724.tickMovement();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
    }
}
