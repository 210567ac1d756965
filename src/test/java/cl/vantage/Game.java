package cl.vantage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.Knot;

/** Plays a session of typed commands as the start command does: a fresh game, with its own game dir. */
final class Game {
    static final String TAP_V = "press V\ntick\nrelease V\ntick\n";

    private Game() {
    }

    /** Hold V and press a key, then let go of both. */
    static String combo(String key) {
        return "press V\ntick\npress " + key + "\nrelease " + key + "\nrelease V\ntick\n";
    }

    static String play(Path dir, String commands) throws Exception {
        System.setProperty("standin.gameDir", dir.toString());
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Knot.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static String file(Path dir, String name) throws Exception {
        return Files.readString(dir.resolve("config").resolve("vantage").resolve(name));
    }
}
