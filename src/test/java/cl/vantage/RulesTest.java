package cl.vantage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2540;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on: settings clamping and fallback, the camera store, the payload's codec. */
class RulesTest {
    @TempDir
    Path dir;
    private Path files;

    @BeforeEach
    void gameDir() throws Exception {
        System.setProperty("standin.gameDir", dir.toString());
        files = Files.createDirectories(dir.resolve("config").resolve("vantage"));
    }

    @Test
    void configClampsEveryValueAndSprintNeverBelowBase() throws Exception {
        Files.writeString(files.resolve("config.json"), "{\"baseSpeed\": 150, \"sprintSpeed\": 50, \"transitionMs\": -5,"
                + " \"zoomStep\": 2, \"minZoom\": 0, \"maxZoom\": 50, \"rollSpeed\": 1, \"tourSeconds\": 100}");
        VantageConfig.load();
        VantageConfig c = VantageConfig.get();
        assertEquals(100.0, c.baseSpeed);
        assertEquals(100.0, c.sprintSpeed);
        assertEquals(0, c.transitionMs);
        assertEquals(0.5, c.zoomStep);
        assertEquals(0.05, c.minZoom);
        assertEquals(10.0, c.maxZoom);
        assertEquals(5.0, c.rollSpeed);
        assertEquals(60.0, c.tourSeconds);
    }

    @Test
    void malformedOrNullConfigFallsBackToDefaultsAndIsRewritten() throws Exception {
        for (String text : new String[] {"{\"baseSpeed\": ", "null"}) {
            Files.writeString(files.resolve("config.json"), text);
            VantageConfig.load();
            assertEquals(10.0, VantageConfig.get().baseSpeed);
            assertTrue(Files.readString(files.resolve("config.json")).contains("\"baseSpeed\": 10.0"), text);
        }
    }

    @Test
    void storeGivesTenFreshSlotsForBadDataAndKeepsOtherWorldsOnSave() throws Exception {
        Files.writeString(files.resolve("cameras.json"), "[oops");
        assertFalse(CameraStore.load("world:A")[9].defined);
        Files.writeString(files.resolve("cameras.json"), "{\"short\": [{\"defined\": true}],"
                + " \"holes\": [null, {\"defined\": true}, null, null, null, null, null, null, null, null]}");
        CameraSlot[] shortSlots = CameraStore.load("short");
        assertEquals(10, shortSlots.length);
        assertFalse(shortSlots[0].defined);
        CameraSlot[] holes = CameraStore.load("holes");
        assertFalse(holes[0].defined);
        assertTrue(holes[1].defined);
        CameraStore.save("other", CameraStore.load("other"));
        assertTrue(CameraStore.load("holes")[1].defined);
    }

    @Test
    void payloadCodecReadsBackWhatItWrites() {
        VantagePayload sent = new VantagePayload(1.5, -64.25, 3e7, true);
        class_2540 buf = new class_2540(Unpooled.buffer());
        VantagePayload.CODEC.encode(buf, sent);
        assertEquals(sent, VantagePayload.CODEC.decode(buf));
        assertEquals(0, buf.buf.readableBytes());
    }
}
