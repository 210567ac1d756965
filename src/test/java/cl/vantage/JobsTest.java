package cl.vantage;

import static cl.vantage.Game.TAP_V;
import static cl.vantage.Game.combo;
import static cl.vantage.Game.file;
import static cl.vantage.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One session a job, typed into the stand-in game with the mod loaded and its mixins applied. */
class JobsTest {
    @TempDir
    Path dir;

    private static List<String> lines(String out, String prefix) {
        return out.lines().filter(l -> l.startsWith(prefix)).toList();
    }

    private static long count(String out, String text) {
        return out.lines().filter(l -> l.contains(text)).count();
    }

    @Test
    void loadingWritesDefaultConfigAndRegistersEightUnboundButTwoKeys() throws Exception {
        String out = play(dir, "join world T\npress B\nrelease B\ntick\n"
                + "bind key.vantage.view V\nbind key.vantage.rotate RIGHT_ALT\nbind key.vantage.new_here N\n"
                + "bind key.vantage.delete X\nbind key.vantage.tour T\nbind key.vantage.look_at L\n"
                + "bind key.vantage.config C\nbind key.vantage.nothing B\n"
                + "bind key.vantage.move B\npress B\nrelease B\ntick\n");
        // B does nothing until the move binding is bound to it.
        assertEquals("? bind key.vantage.nothing B\n[action bar] Move mode: fly and turn the camera\n", out);
        String config = file(dir, "config.json");
        assertTrue(config.contains("\"baseSpeed\": 10.0") && config.contains("\"sprintSpeed\": 30.0")
                && config.contains("\"transitionMs\": 350") && config.contains("\"tourSeconds\": 4.0"), config);
    }

    @Test
    void tapViewShowsCameraOneWithoutBobbingAndTapAgainReturns() throws Exception {
        String out = play(dir, "join world T\nplayer 5 64 5 90 0\n" + TAP_V + "wait 400\nplayer 0 64 0 0 0\nframe\n"
                + TAP_V + "wait 400\nframe\n" + TAP_V + "wait 400\n" + TAP_V + "wait 175\n" + TAP_V + "frame\n");
        assertTrue(out.contains("[action bar] Camera 1 saved here; tap V to view it"), out);
        List<String> cameras = lines(out, "camera");
        assertEquals(List.of(
                "camera 5.00 65.62 5.00 yaw 90.00 pitch 0.00 roll 0.00 fov 70.00 bobbing off perspective third_person_back",
                "camera 0.00 65.62 0.00 yaw 0.00 pitch 0.00 roll 0.00 fov 70.00 bobbing on perspective first_person"),
                cameras.subList(0, 2));
        // A tap while easing back to the player turns back from the pose drawn, not from the camera's.
        assertTrue(Double.parseDouble(cameras.get(2).split(" ")[1]) < 4, cameras.get(2));
        assertTrue(out.contains("[action bar] Back to the player"), out);
    }

    @Test
    void digitsMakeOrSelectCamerasInThisDimensionOnly() throws Exception {
        String out = play(dir, "join world T\n" + combo("3") + combo("KP_5") + combo("3")
                + "dimension minecraft:the_nether\n" + combo("3"));
        assertTrue(out.contains("Camera 3 saved here"), out);
        assertTrue(out.contains("Camera 5 saved here"), out);
        assertTrue(out.contains("Camera 3 selected"), out);
        assertTrue(out.contains("Camera 3 is in another dimension"), out);
    }

    @Test
    void moveModeFliesAndTurnsTheCameraWhileThePlayerStaysThenAnchors() throws Exception {
        String out = play(dir, "join world T\n" + combo("B") + "wait 400\nframe\npress W\ntick 3\nwait 100\nframe\n"
                + "release W\nmouse 100 0\nframe\n" + combo("B") + "press W\ntick\nframe\n");
        List<String> cameras = lines(out, "camera");
        assertTrue(cameras.get(0).startsWith("camera 0.00 65.62 0.00 yaw 0.00"), out);
        assertFalse(cameras.get(1).startsWith("camera 0.00 65.62 0.00"), out);
        assertTrue(cameras.get(2).contains("yaw 15.00"), out);
        assertEquals(List.of("player 0.00 64.00 0.00 yaw 0.00 pitch 0.00", "player 0.00 64.00 0.00 yaw 0.00 pitch 0.00",
                "player 0.00 64.00 0.00 yaw 0.00 pitch 0.00", "player 0.00 64.00 0.20 yaw 0.00 pitch 0.00"),
                lines(out, "player"));
        assertTrue(out.contains("[action bar] Camera anchored"), out);
        assertTrue(file(dir, "cameras.json").contains("\"yaw\": 15.0"));
    }

    @Test
    void newHereMakesACameraAtThePlayerInMoveMode() throws Exception {
        String out = play(dir, "join world T\nplayer 3 64 0 0 0\n" + combo("N") + "press W\ntick 2\nwait 400\nframe\nwait 100\nframe\n");
        assertTrue(out.contains("[action bar] Camera 1 saved here; tap V to view it"), out);
        assertEquals(2, count(out, "player 3.00 64.00 0.00"), out);
        List<String> cameras = lines(out, "camera");
        assertTrue(cameras.get(0).startsWith("camera 3.00 65.62 0.00"), out);
        assertFalse(cameras.get(1).startsWith("camera 3.00 65.62 0.00"), out);
    }

    @Test
    void deleteRemovesTheViewedCameraOrHints() throws Exception {
        String out = play(dir, "join world T\n" + combo("X") + TAP_V + combo("X"));
        assertTrue(out.contains("[action bar] View a camera first (tap V), then delete it"), out);
        assertTrue(out.contains("[action bar] Camera 1 deleted"), out);
        assertFalse(file(dir, "cameras.json").contains("\"defined\": true"));
    }

    @Test
    void tourNeedsTwoCamerasThenStepsAfterTourSeconds() throws Exception {
        String out = play(dir, "join world T\n" + combo("1") + combo("T") + "player 10 64 0 0 0\n" + combo("2")
                + combo("T") + "tick 78\nwait 400\nframe\ntick\nwait 400\nframe\n");
        assertTrue(out.contains("[action bar] A tour needs two cameras in this dimension"), out);
        assertTrue(out.contains("[action bar] Tour started"), out);
        List<String> cameras = lines(out, "camera");
        assertTrue(cameras.get(0).startsWith("camera 10.00 65.62 0.00"), out);
        assertTrue(cameras.get(1).startsWith("camera 0.00 65.62 0.00"), out);
    }

    @Test
    void lookAtTurnsTheCameraToThePlayer() throws Exception {
        String out = play(dir, "join world T\n" + TAP_V + "player 10 64 0 0 0\n" + combo("L") + "wait 400\nframe\n");
        assertTrue(out.contains("camera 0.00 65.62 0.00 yaw -90.00 pitch 0.00"), out);
    }

    @Test
    void rotateKeyTurnsTheCameraNotThePlayerAndArrowsRollAndReset() throws Exception {
        String out = play(dir, "join world T\n" + TAP_V + "wait 400\nframe\npress RIGHT_ALT\nmouse 100 -100\n"
                + "scroll 1\nrelease RIGHT_ALT\nmouse 100 0\npress LEFT\nframe\nwait 200\nframe\nrelease LEFT\n"
                + "press DOWN\nframe\n");
        List<String> cameras = lines(out, "camera");
        assertTrue(cameras.get(1).contains("yaw 15.00 pitch -15.00"), out);
        assertTrue(lines(out, "player").get(1).endsWith("yaw 15.00 pitch 0.00"), out);
        assertFalse(cameras.get(2).contains("roll 0.00"), out);
        assertTrue(cameras.get(3).contains("roll 0.00 fov 70.00"), out);
    }

    @Test
    void scrollZoomsWithRotateKeyIsTakenInMoveModeElseReachesTheGame() throws Exception {
        String out = play(dir, "join world T\nscroll 1\n" + TAP_V + "scroll 1\npress RIGHT_ALT\nscroll 1\n"
                + "release RIGHT_ALT\nwait 400\nframe\n" + combo("B") + "scroll 1\n" + TAP_V + "wait 400\nframe\n");
        assertEquals(List.of("hotbar slot 9", "hotbar slot 8"), lines(out, "hotbar"));
        List<String> cameras = lines(out, "camera");
        assertTrue(cameras.get(0).contains("fov 63.64"), out);
        assertTrue(cameras.get(1).contains("fov 70.00"), out);
    }

    @Test
    void optionsScreenSavesAToggleDeletesACameraAndCloses() throws Exception {
        String out = play(dir, "join world T\n" + TAP_V + combo("C") + "screen\nclick 60 62\nclick 260 100\n"
                + "screen\nclick 150 220\n" + TAP_V + "wait 400\nframe\n");
        assertTrue(out.contains("screen: Vantage Options\nscreen Vantage Options\n"), out);
        assertTrue(out.contains("widget 58 60 150 20 No bobbing in view: ON"), out);
        assertTrue(out.contains("text 113 102 Camera 1 (V + 1)"), out);
        assertTrue(out.contains("[action bar] Camera 1 deleted"), out);
        assertTrue(out.contains("text 213 110 No cameras yet: tap V to save one here"), out);
        assertTrue(out.contains("screen: none"), out);
        assertTrue(file(dir, "config.json").contains("\"disableBobbing\": false"));
        assertTrue(lines(out, "camera").get(0).contains("bobbing on"), out);
    }

    @Test
    void modMenuOpensTheOptionsScreenAndDoneReturnsToIt() throws Exception {
        String out = play(dir, "modmenu\nscreen\nclick 150 220\n");
        assertEquals(List.of("screen: Mods", "screen: Vantage Options", "screen: Mods"), lines(out, "screen:"));
        assertTrue(out.contains("text 213 110 Join a world to see its cameras"), out);
    }

    @Test
    void camerasPersistPerWorld() throws Exception {
        play(dir, "join world A\n" + TAP_V);
        String out = play(dir, "join world A\n" + TAP_V + "leave\njoin world B\n" + TAP_V);
        assertEquals(List.of("[action bar] Viewing camera 1", "[action bar] Camera 1 saved here; tap V to view it"),
                lines(out, "[action bar]"));
        String cameras = file(dir, "cameras.json");
        assertTrue(cameras.contains("\"world:A\"") && cameras.contains("\"world:B\""), cameras);
    }

    @Test
    void serverGetsThePayloadWhileViewingAndOnCloseButSingleplayerDoesNot() throws Exception {
        String out = play(dir, "join world T\n" + TAP_V + TAP_V + "join server play.example\n" + TAP_V + TAP_V);
        assertEquals(List.of("server got vantage:campos VantagePayload[x=0.0, y=65.62, z=0.0, active=true]",
                "server got vantage:campos VantagePayload[x=0.0, y=65.62, z=0.0, active=false]"), lines(out, "server got"));
    }

    @Test
    void dimensionChangeEndsTheViewAtOnce() throws Exception {
        String out = play(dir, "join world T\n" + TAP_V + "player 4 64 0 0 0\ndimension minecraft:the_nether\ntick\nframe\n");
        assertEquals(List.of("camera 4.00 65.62 0.00 yaw 0.00 pitch 0.00 roll 0.00 fov 70.00 bobbing on perspective first_person"),
                lines(out, "camera"));
    }
}
