package net.minecraft.client.main;

import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_4184;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_757;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's main class: runs the game on commands typed one a line on standard input
 * (README lists them). An unknown command or key prints "? LINE" and the game goes on.
 */
public final class Main {
    private Main() {
    }

    /**
     * Minecraft's Main parses launch options from args and starts the game, while this stub
     * ignores args and feeds each input line to run until "quit" or the end of input, then
     * disconnects.
     */
    public static void main(String[] args) throws Exception {
        class_310 client = new class_310();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#") && !run(client, line.split("\\s+"))) {
                System.out.println("? " + line);
            }
        }
        client.disconnect();
    }

    /**
     * Returns true only when a command was carried out; a missing word or a number that does not
     * parse is caught below and counted the same as an unknown command.
     */
    private static boolean run(class_310 client, String[] w) throws InterruptedException {
        try {
            class_746 player = client.field_1724;
            switch (w[0]) {
                case "join" -> {
                    if (w[1].equals("world")) {
                        client.join(new class_1132(w[2]), null);
                    } else if (w[1].equals("server")) {
                        client.join(null, new class_642(w[2]));
                    } else {
                        return false;
                    }
                }
                case "leave" -> client.disconnect();
                case "dimension" -> {
                    if (player == null) {
                        return false;
                    }
                    client.field_1687 = new class_638(class_5321.of(class_2960.parse(w[1])));
                }
                case "player" -> {
                    if (player == null) {
                        return false;
                    }
                    player.x = Double.parseDouble(w[1]);
                    player.y = Double.parseDouble(w[2]);
                    player.z = Double.parseDouble(w[3]);
                    player.yaw = Float.parseFloat(w[4]);
                    player.pitch = Float.parseFloat(w[5]);
                }
                case "press", "release" -> {
                    Integer key = class_3675.code(w[1]);
                    if (key == null) {
                        return false;
                    }
                    boolean press = w[0].equals("press");
                    if (press) {
                        client.method_22683().pressed.add(key);
                    } else {
                        client.method_22683().pressed.remove(key);
                    }
                    client.keyboard.onKey(client.method_22683().method_4490(), key, 0, press ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
                }
                case "bind" -> {
                    Integer key = class_3675.code(w[2]);
                    class_304 binding = client.field_1690.allKeys.stream()
                            .filter(b -> b.translationKey.equals(w[1])).findFirst().orElse(null);
                    if (key == null || binding == null) {
                        return false;
                    }
                    binding.boundKey = key;
                }
                case "tick" -> {
                    // With no count, "tick" advances one tick; a count of zero or less runs none.
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        client.tick();
                    }
                }
                case "wait" -> Thread.sleep(Long.parseLong(w[1]));
                case "frame" -> {
                    if (player == null) {
                        return false;
                    }
                    frame(client, player);
                }
                case "mouse" -> client.mouse.onCursorPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                case "scroll" -> client.mouse.onMouseScroll(client.method_22683().method_4490(), 0, Double.parseDouble(w[1]));
                case "screen" -> {
                    class_437 screen = client.field_1755;
                    if (screen == null) {
                        System.out.println("no screen");
                    } else {
                        System.out.println("screen " + screen.method_25440().getString());
                        screen.method_25394(new class_332(), 0, 0, 1f);
                    }
                }
                case "click" -> {
                    if (client.field_1755 == null) {
                        return false;
                    }
                    client.field_1755.method_25402(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0);
                }
                case "modmenu" -> ModsScreen.open(client);
                default -> {
                    return false;
                }
            }
            return true;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    private static void frame(class_310 client, class_1297 player) {
        class_757 renderer = client.gameRenderer;
        renderer.renderWorld(1f);
        class_4184 camera = renderer.camera;
        // The roll is the z angle of the camera rotation taken as YXZ Euler angles, in radians, so
        // it is turned into degrees for printing.
        float roll = camera.method_23767().getEulerAnglesYXZ(new Vector3f()).z;
        System.out.println("camera " + xyz(camera.method_19326().field_1352, camera.method_19326().field_1351,
                camera.method_19326().field_1350) + " yaw " + f(camera.method_19330()) + " pitch " + f(camera.method_19329())
                + " roll " + f(Math.toDegrees(roll)) + " fov " + f(renderer.fov) + " bobbing " + (renderer.bobbing ? "on" : "off")
                + " perspective " + client.field_1690.method_31044().label);
        System.out.println("player " + xyz(player.x, player.y, player.z) + " yaw " + f(player.yaw) + " pitch " + f(player.pitch));
    }

    private static String xyz(double x, double y, double z) {
        return f(x) + " " + f(y) + " " + f(z);
    }

    /** Two decimals; rounding first keeps "-0.00" out. */
    private static String f(double value) {
        return String.format(Locale.ROOT, "%.2f", Math.round(value * 100) / 100.0);
    }
}
