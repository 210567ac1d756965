/*
 * Runs a free camera that can replace the player's view with one of ten stored camera slots, kept
 * per world key and per dimension. tick polls keys once per client tick, loads slots lazily, drops
 * the view when the world's dimension key changes, and while ACTIVE advances the tour and re-sends
 * the camera position every 20 ticks. applyToCamera runs each frame: it applies roll, zoom and fly
 * input to a working pose, then eases from a captured "from" pose toward either that working pose
 * or the game's own camera pose. The phase moves from OFF to ACTIVE through switchToSlot, from
 * ACTIVE to CLOSING through beginClose or deleteSlot, and back to OFF inside applyToCamera once
 * the easing ends. All state is static and shared by both paths.
 */
package cl.vantage;

import cl.vantage.integration.VantageOptionsScreen;
import cl.vantage.mixin.CameraInvoker;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_5321;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

public final class VantageManager {

    /**
     * CLOSING means the override is still drawn, easing back toward the game camera; isOverriding
     * is true in it but isViewingCamera is false.
     */
    private enum Phase { OFF, ACTIVE, CLOSING }

    /**
     * Indexed 0 to 9 by every loop here and belongs to worldKeyLoaded; it is null before a world
     * is present and after reset.
     */
    private static CameraSlot[] slots = null;
    private static String worldKeyLoaded = null;
    /**
     * Holds -1 when no slot is chosen, and returns to -1 whenever a different world key is loaded.
     */
    private static int currentSlot = -1;

    private static Phase phase = Phase.OFF;
    private static boolean moveMode = false;

    /**
     * Working pose that is edited live and only written into the slot by saveWorkingSlot.
     */
    private static class_243 camPos = class_243.field_1353;
    private static float camYaw, camPitch, camRoll;
    private static double camZoom = 1.0;
    private static class_5321<class_1937> camWorld = null;
    /**
     * Scroll multiplier for fly speed, clamped to 0.1..10; switching slots does not reset it.
     */
    private static double moveSpeedFactor = 1.0;

    /**
     * While true, frames blend from the from-pose captured at transStartNanos toward the target
     * over cfg.transitionMs.
     */
    private static boolean transitioning = false;
    private static long transStartNanos = 0L;
    private static class_243 fromPos = class_243.field_1353;
    private static float fromYaw, fromPitch, fromRoll;
    private static double fromZoom = 1.0;

    private static boolean tourActive = false;
    /**
     * Counts ACTIVE ticks since the last tour hop, and only while move mode is off.
     */
    private static int tourTicks = 0;

    /**
     * The view key toggles only on release, and only if no combo action set vComboUsed while it
     * was held, so the key doubles as a modifier.
     */
    private static boolean vDown = false;
    private static boolean vComboUsed = false;
    /**
     * Non-null only while an override holds the perspective, so repeated applyPerspective calls
     * keep the first saved value.
     */
    private static class_5498 savedPerspective = null;

    /**
     * Zero means no previous frame, which makes the next frame's dt zero.
     */
    private static long lastFrameNanos = 0L;
    private static int syncCooldown = 0;
    /**
     * Zoom that was actually drawn last frame, including the eased value mid-transition; it feeds
     * getFovMultiplier.
     */
    private static float lastRenderZoom = 1f;

    private VantageManager() {}

    public static boolean isOverriding() { return phase != Phase.OFF; }
    public static boolean isViewingCamera() { return phase == Phase.ACTIVE; }

    public static boolean shouldFreezePlayer() { return phase == Phase.ACTIVE && moveMode; }

    public static boolean shouldSuppressViewEffects() {
        return isOverriding() && VantageConfig.get().disableBobbing;
    }

    /**
     * The field of view shrinks as zoom grows: a zoom of 2 gives 0.5. The 0.05 floor caps the
     * multiplier at 20.
     */
    public static float getFovMultiplier() {
        return isOverriding() ? 1f / Math.max(0.05f, lastRenderZoom) : 1f;
    }

    public static boolean isVHeld() { return vDown; }

    /**
     * Mouse rotation goes to the camera only with no screen open, and either in move mode or while
     * the rotate key is held.
     */
    public static boolean shouldRotateCamera(class_310 client) {
        return phase == Phase.ACTIVE && client.field_1755 == null
                && (moveMode || VantageClient.rotateKey.method_1434());
    }

    /**
     * May load the slots from the store as a side effect; returns null when there is no world.
     */
    public static CameraSlot[] slotsForScreen(class_310 client) {
        if (client.field_1687 == null) return null;
        ensureSlotsLoaded(client);
        return slots;
    }

    /**
     * Ignores out-of-range and undefined slots. If the deleted slot is the one on screen, it
     * starts closing the same way beginClose does, but skips saving the working pose, which would
     * mark the slot defined again.
     */
    public static void deleteSlot(class_310 client, int slot) {
        if (slots == null || slot < 0 || slot > 9 || !slots[slot].defined) return;
        if (phase == Phase.ACTIVE && slot == currentSlot) {
            moveMode = false;
            tourActive = false;
            beginTransitionFromWorking();
            phase = Phase.CLOSING;
            restorePerspective(client);
            sendPayload(client, false);
            if (!VantageConfig.get().smoothTransitions) transitioning = false;
        }
        // A fresh CameraSlot replaces the entry instead of clearing flags, so no stale pose or
        // dimension remains.
        slots[slot] = new CameraSlot();
        if (currentSlot == slot) currentSlot = -1;
        persist(client);
        actionBar(client, class_2561.method_43469("msg.vantage.deleted", slot + 1));
    }

    public static void tick(class_310 client) {
        handleViewKey(client);

        while (VantageClient.moveKey.method_1436()) comboMove(client);
        while (VantageClient.newHereKey.method_1436()) comboNewHere(client);
        while (VantageClient.deleteKey.method_1436()) comboDelete(client);
        while (VantageClient.tourKey.method_1436()) comboTour(client);
        while (VantageClient.lookAtKey.method_1436()) comboLookAt(client);
        while (VantageClient.configKey.method_1436()) comboOpenConfig(client);

        // Leaving a world saves and clears the slots so that the next world reloads its own set.
        if (client.field_1724 == null || client.field_1687 == null) {
            if (phase != Phase.OFF || slots != null) reset(client);
            return;
        }

        ensureSlotsLoaded(client);

        // If the world key differs from the one the working pose was loaded in, the view drops
        // straight to the game with no easing and no save.
        if (phase != Phase.OFF && camWorld != null && client.field_1687.method_27983() != camWorld) {
            abortToGame(client);
        }

        if (phase == Phase.ACTIVE) {
            tickTour(client);
            // switchToSlot zeroes syncCooldown, so a fresh view sends at once; after that it sends
            // every 20 ticks.
            if (--syncCooldown <= 0) {
                syncCooldown = 20;
                sendPayload(client, true);
            }
        }
    }

    private static void handleViewKey(class_310 client) {
        boolean down = VantageClient.viewKey.method_1434();
        if (down && !vDown) {
            vDown = true;
            vComboUsed = false;
        } else if (!down && vDown) {
            vDown = false;
            if (!vComboUsed && client.field_1755 == null) toggleView(client);
        }
        // Drains queued clicks of the view key, since only its held state is used here.
        while (VantageClient.viewKey.method_1436()) {
        }
    }

    public static void selectSlot(class_310 client, int slot) {
        vComboUsed = true;
        if (client.field_1724 == null || client.field_1687 == null || slot < 0 || slot > 9) return;
        ensureSlotsLoaded(client);
        tourActive = false;

        CameraSlot target = slots[slot];
        String dim = client.field_1687.method_27983().method_29177().toString();
        // A slot defined in another dimension is refused instead of switching to it.
        if (target.defined && !target.dimension.equals(dim)) {
            actionBar(client, class_2561.method_43469("msg.vantage.wrong_dimension", slot + 1));
            return;
        }

        // The working pose goes back into the old slot before switching, so live edits survive the
        // slot change.
        saveWorkingSlot(client);

        // An empty slot is created at the player's eye and opened in move mode; a defined one
        // opens anchored.
        if (!target.defined) {
            defineSlotAtPlayer(client, slot);
            switchToSlot(client, slot, true);
            actionBar(client, class_2561.method_43469("msg.vantage.new_cam", slot + 1, viewKeyName()));
        } else {
            switchToSlot(client, slot, false);
            actionBar(client, class_2561.method_43469("msg.vantage.cam_selected", slot + 1));
        }
        persist(client);
    }

    public static void comboMove(class_310 client) {
        vComboUsed = true;
        if (client.field_1724 == null || client.field_1687 == null) return;
        ensureSlotsLoaded(client);
        tourActive = false;

        // When not viewing, this opens the current slot, else the first defined one, else slot 0.
        // It re-creates that slot at the player if it is empty or lives in another dimension, then
        // starts flying.
        if (phase != Phase.ACTIVE) {
            int target = currentSlot >= 0 ? currentSlot : firstDefinedSlot();
            String dim = client.field_1687.method_27983().method_29177().toString();
            if (target < 0) target = 0;
            if (!slots[target].defined || !slots[target].dimension.equals(dim)) {
                defineSlotAtPlayer(client, target);
            }
            switchToSlot(client, target, true);
            actionBar(client, class_2561.method_43471("msg.vantage.move_on"));
            persist(client);
            return;
        }

        // While viewing, this toggles fly mode. Leaving fly mode anchors the camera by saving and
        // persisting the working pose.
        moveMode = !moveMode;
        if (!moveMode) {
            saveWorkingSlot(client);
            persist(client);
            actionBar(client, class_2561.method_43471("msg.vantage.anchored"));
        } else {
            actionBar(client, class_2561.method_43471("msg.vantage.move_on"));
        }
    }

    public static void comboNewHere(class_310 client) {
        vComboUsed = true;
        if (client.field_1724 == null || client.field_1687 == null) return;
        ensureSlotsLoaded(client);
        tourActive = false;

        // Overwrites the current slot, or slot 0 if none is chosen, with the player's eye pose.
        // When already viewing, it eases from the old working pose to the new one instead of
        // reopening.
        int target = currentSlot >= 0 ? currentSlot : 0;
        defineSlotAtPlayer(client, target);
        if (phase == Phase.ACTIVE) {
            beginTransitionFromWorking();
            loadSlotIntoWorking(client, target);
        } else {
            switchToSlot(client, target, false);
        }
        currentSlot = target;
        moveMode = true;
        actionBar(client, class_2561.method_43469("msg.vantage.new_cam", target + 1, viewKeyName()));
        persist(client);
    }

    public static void comboDelete(class_310 client) {
        vComboUsed = true;
        if (client.field_1724 == null || client.field_1687 == null) return;
        ensureSlotsLoaded(client);
        // Only the slot currently on screen can be deleted by this combo; otherwise a hint naming
        // the view key is shown.
        int target = phase == Phase.ACTIVE ? currentSlot : -1;
        if (target < 0) {
            actionBar(client, class_2561.method_43469("msg.vantage.delete_hint", viewKeyName()));
            return;
        }
        deleteSlot(client, target);
    }

    public static void comboTour(class_310 client) {
        vComboUsed = true;
        if (client.field_1687 == null || client.field_1724 == null) return;
        ensureSlotsLoaded(client);
        if (tourActive) {
            tourActive = false;
            actionBar(client, class_2561.method_43471("msg.vantage.tour_off"));
            return;
        }
        String dim = client.field_1687.method_27983().method_29177().toString();
        // A tour needs at least two defined slots in the current dimension. If not yet viewing, it
        // opens the first of them.
        if (countDefinedInDimension(dim) < 2) {
            actionBar(client, class_2561.method_43471("msg.vantage.tour_need_two"));
            return;
        }
        if (phase != Phase.ACTIVE) switchToSlot(client, firstDefinedSlotInDimension(dim), false);
        moveMode = false;
        tourActive = true;
        tourTicks = 0;
        actionBar(client, class_2561.method_43471("msg.vantage.tour_on"));
    }

    public static void comboOpenConfig(class_310 client) {
        vComboUsed = true;
        // The options screen is opened with a null parent.
        client.method_1507(new VantageOptionsScreen(null));
    }

    /**
     * Aims the camera at the player's eye. Yaw is atan2(dz, dx) in degrees minus 90: a target at
     * +x (d = 1,0,0) gives -90, and a target at +z gives 0. Pitch comes out negative when the
     * player is above, which directionFrom turns into an upward look.
     */
    public static void comboLookAt(class_310 client) {
        vComboUsed = true;
        if (phase != Phase.ACTIVE || client.field_1724 == null) return;
        class_243 eye = client.field_1724.method_5836(1f);
        class_243 d = eye.method_1020(camPos);
        double horiz = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350);
        // The from-pose is captured before yaw and pitch change, so the turn eases rather than
        // snaps.
        beginTransitionFromWorking();
        camYaw = (float) (Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90.0);
        camPitch = class_3532.method_15363((float) -Math.toDegrees(Math.atan2(d.field_1351, horiz)), -90f, 90f);
    }

    private static void toggleView(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return;
        ensureSlotsLoaded(client);
        tourActive = false;

        if (phase == Phase.ACTIVE) {
            beginClose(client);
            actionBar(client, class_2561.method_43471("msg.vantage.off"));
            return;
        }
        // Pressing during a close reverses it from the pose on screen. The from-pose must be taken
        // while the phase is still CLOSING, because beginTransitionFromCurrentRender then blends
        // toward the player's eye.
        if (phase == Phase.CLOSING) {
            beginTransitionFromCurrentRender();
            phase = Phase.ACTIVE;
            applyPerspective(client);
            return;
        }

        int target = currentSlot >= 0 ? currentSlot : firstDefinedSlot();
        String dim = client.field_1687.method_27983().method_29177().toString();
        if (target < 0) target = 0;

        // If the preferred slot belongs to another dimension, the first slot defined here is used
        // instead; with none, a message is shown and nothing opens.
        if (slots[target].defined && !slots[target].dimension.equals(dim)) {
            int alt = firstDefinedSlotInDimension(dim);
            if (alt < 0) {
                actionBar(client, class_2561.method_43469("msg.vantage.wrong_dimension", target + 1));
                return;
            }
            target = alt;
        }

        if (!slots[target].defined) {
            defineSlotAtPlayer(client, target);
            switchToSlot(client, target, false);
            actionBar(client, class_2561.method_43469("msg.vantage.new_cam", target + 1, viewKeyName()));
        } else {
            switchToSlot(client, target, false);
            actionBar(client, class_2561.method_43469("msg.vantage.on", target + 1));
        }
        persist(client);
    }

    private static void tickTour(class_310 client) {
        if (!tourActive || moveMode) return;
        tourTicks++;
        double seconds = VantageConfig.get().tourSeconds;
        // The delay is in ticks at 20 per second: a tourSeconds of 5 waits 100 ticks per hop.
        int needed = (int) (seconds * 20.0);
        if (tourTicks < needed) return;
        tourTicks = 0;

        String dim = client.field_1687.method_27983().method_29177().toString();
        // Hops wrap through the slots in this dimension. If no other slot is found, for example
        // after deletions, the tour stops.
        int next = nextDefinedSlot(currentSlot, dim);
        if (next < 0 || next == currentSlot) {
            tourActive = false;
            return;
        }
        saveWorkingSlot(client);
        switchToSlot(client, next, false);
    }

    /**
     * Cursor deltas map to 0.15 degrees per unit. Pitch is clamped to ±90, while yaw is left
     * unbounded because lerpAngle works on the difference.
     */
    public static void addRotation(double cursorDeltaX, double cursorDeltaY) {
        camYaw += (float) (cursorDeltaX * 0.15);
        camPitch = class_3532.method_15363(camPitch + (float) (cursorDeltaY * 0.15), -90f, 90f);
    }

    /**
     * Returns true when the scroll is consumed. In fly mode each notch multiplies speed by 1.15
     * (1.0 becomes 1.15, then 1.3225). With the rotate key held, zoom moves by zoomStep per notch
     * within the configured limits. Otherwise the scroll is passed on.
     */
    public static boolean handleScroll(class_310 client, double vertical) {
        if (phase != Phase.ACTIVE || client.field_1755 != null || vertical == 0.0) return false;
        VantageConfig cfg = VantageConfig.get();
        if (moveMode) {
            moveSpeedFactor = class_3532.method_15350(moveSpeedFactor * Math.pow(1.15, vertical), 0.1, 10.0);
            return true;
        }
        if (VantageClient.rotateKey.method_1434()) {
            camZoom = class_3532.method_15350(camZoom + cfg.zoomStep * vertical, cfg.minZoom, cfg.maxZoom);
            return true;
        }
        return false;
    }

    public static void applyToCamera(class_4184 camera) {
        // With no override, the frame clock and drawn zoom reset, so the first active frame gets
        // dt 0 and the field of view is untouched.
        if (phase == Phase.OFF) {
            lastFrameNanos = 0L;
            lastRenderZoom = 1f;
            return;
        }
        class_310 client = class_310.method_1551();
        VantageConfig cfg = VantageConfig.get();

        long now = System.nanoTime();
        double dt = lastFrameNanos == 0L ? 0.0 : (now - lastFrameNanos) / 1.0E9;
        lastFrameNanos = now;
        // dt is capped at 0.2 s so that a stalled frame cannot cause a large jump in roll or
        // position.
        if (dt > 0.2) dt = 0.2;

        // Arrow keys: left/right roll the camera, down resets roll and zoom
        if (phase == Phase.ACTIVE && client.field_1755 == null && dt > 0.0) {
            long handle = client.method_22683().method_4490();
            float rollStep = (float) (cfg.rollSpeed * dt);
            if (class_3675.method_15987(handle, GLFW.GLFW_KEY_LEFT)) camRoll -= rollStep;
            if (class_3675.method_15987(handle, GLFW.GLFW_KEY_RIGHT)) camRoll += rollStep;
            if (class_3675.method_15987(handle, GLFW.GLFW_KEY_DOWN)) {
                camRoll = 0f;
                camZoom = 1.0;
            }
        }

        // Flying is ignored during a transition, because camPos is the easing target and would
        // otherwise drift. Forward follows the full look direction, including pitch; the sideways
        // axis stays horizontal; the up and down keys add straight to y.
        if (phase == Phase.ACTIVE && moveMode && !transitioning && client.field_1755 == null && dt > 0.0) {
            double f = 0, s = 0, v = 0;
            if (client.field_1690.field_1894.method_1434()) f += 1;
            if (client.field_1690.field_1881.method_1434()) f -= 1;
            if (client.field_1690.field_1849.method_1434()) s += 1;
            if (client.field_1690.field_1913.method_1434()) s -= 1;
            if (client.field_1690.field_1903.method_1434()) v += 1;
            if (client.field_1690.field_1832.method_1434()) v -= 1;
            if (f != 0 || s != 0 || v != 0) {
                double speed = (client.field_1690.field_1867.method_1434() ? cfg.sprintSpeed : cfg.baseSpeed)
                        * moveSpeedFactor;
                class_243 forward = directionFrom(camYaw, camPitch);
                double yawRad = Math.toRadians(camYaw);
                // The sideways axis is horizontal and at right angles to forward: at yaw 0,
                // forward is (0, *, 1) and this axis is (-1, 0, 0).
                double rx = -Math.cos(yawRad);
                double rz = -Math.sin(yawRad);
                class_243 move = new class_243(forward.field_1352 * f + rx * s, forward.field_1351 * f + v,
                        forward.field_1350 * f + rz * s);
                // Keys can cancel out: looking straight down (pitch 90) with forward and up both
                // held sums to about zero, and normalizing that would divide by almost nothing.
                // After normalizing, each frame moves exactly speed × dt.
                if (move.method_1027() > 1.0e-6) {
                    camPos = camPos.method_1019(move.method_1029().method_1021(speed * dt));
                }
            }
        }

        class_243 targetPos;
        float targetYaw, targetPitch, targetRoll;
        double targetZoom;

        class_243 vanillaPos = camera.method_19326();
        float vanillaYaw = camera.method_19330();
        float vanillaPitch = camera.method_19329();

        // The frame that reaches p = 1 still draws the final blended pose before transitioning
        // becomes false.
        if (transitioning) {
            double p = transitionProgress(cfg);
            if (p >= 1.0) transitioning = false;
            p = smooth(p);
            // A close targets the game camera's own pose read this frame, so the easing follows a
            // player who keeps moving.
            if (phase == Phase.CLOSING) {
                targetPos = lerp(fromPos, vanillaPos, p);
                targetYaw = lerpAngle(fromYaw, vanillaYaw, (float) p);
                targetPitch = lerpAngle(fromPitch, vanillaPitch, (float) p);
                targetRoll = (float) class_3532.method_16436(p, fromRoll, 0.0);
                targetZoom = class_3532.method_16436(p, fromZoom, 1.0);
                // When the close finishes, the method returns without setting a pose, so the
                // game's camera is left as it computed it.
                if (!transitioning) {
                    finishClose();
                    lastRenderZoom = 1f;
                    return;
                }
            } else {
                targetPos = lerp(fromPos, camPos, p);
                targetYaw = lerpAngle(fromYaw, camYaw, (float) p);
                targetPitch = lerpAngle(fromPitch, camPitch, (float) p);
                targetRoll = (float) class_3532.method_16436(p, fromRoll, camRoll);
                targetZoom = class_3532.method_16436(p, fromZoom, camZoom);
            }
        } else {
            // Closing with no transition running, for example with smooth transitions off, ends on
            // the very next frame.
            if (phase == Phase.CLOSING) {
                finishClose();
                lastRenderZoom = 1f;
                return;
            }
            targetPos = camPos;
            targetYaw = camYaw;
            targetPitch = camPitch;
            targetRoll = camRoll;
            targetZoom = camZoom;
        }

        lastRenderZoom = (float) targetZoom;

        CameraInvoker invoker = (CameraInvoker) camera;
        invoker.vantage$setPos(targetPos);
        invoker.vantage$setRotation(targetYaw, targetPitch);
        // Roll is added only when nonzero, as a Z-axis rotation in radians on the rotation that
        // method_23767 returns.
        if (targetRoll != 0f) camera.method_23767().rotateZ((float) Math.toRadians(targetRoll));
    }

    /**
     * A new world key reloads the slots and ends any view at once, with no easing, no save and no
     * payload.
     */
    private static void ensureSlotsLoaded(class_310 client) {
        if (client.field_1687 == null) return;
        String key = CameraStore.worldKey(client);
        if (!key.equals(worldKeyLoaded)) {
            slots = CameraStore.load(key);
            worldKeyLoaded = key;
            currentSlot = -1;
            if (phase != Phase.OFF) {
                phase = Phase.OFF;
                restorePerspective(client);
            }
        }
    }

    /**
     * Captures the eye position at partial tick 1 and the player's yaw and pitch, resets roll and
     * zoom, and tags the slot with the current dimension id.
     */
    private static void defineSlotAtPlayer(class_310 client, int slot) {
        CameraSlot cs = slots[slot];
        cs.defined = true;
        cs.setPos(client.field_1724.method_5836(1f));
        cs.yaw = client.field_1724.method_36454();
        cs.pitch = client.field_1724.method_36455();
        cs.roll = 0f;
        cs.zoom = 1.0;
        cs.dimension = client.field_1687.method_27983().method_29177().toString();
    }

    /**
     * From OFF, the easing starts at the player's eye; otherwise it starts at whatever is on
     * screen. This must run before loadSlotIntoWorking, because beginTransitionFromCurrentRender
     * reads the old working pose.
     */
    private static void switchToSlot(class_310 client, int slot, boolean startMoving) {
        boolean wasOff = phase == Phase.OFF;
        // CLOSING is included because beginClose already restored the saved perspective.
        if (phase == Phase.OFF || phase == Phase.CLOSING) applyPerspective(client);

        if (wasOff) {
            fromPos = client.field_1724.method_5836(1f);
            fromYaw = client.field_1724.method_36454();
            fromPitch = client.field_1724.method_36455();
            fromRoll = 0f;
            fromZoom = 1.0;
            startTransitionClock();
        } else {
            beginTransitionFromCurrentRender();
        }

        phase = Phase.ACTIVE;
        currentSlot = slot;
        loadSlotIntoWorking(client, slot);
        moveMode = startMoving;
        syncCooldown = 0;
    }

    private static void loadSlotIntoWorking(class_310 client, int slot) {
        CameraSlot cs = slots[slot];
        camPos = cs.pos();
        camYaw = cs.yaw;
        camPitch = cs.pitch;
        camRoll = cs.roll;
        camZoom = cs.zoom;
        // Records the world key that tick compares against to catch a dimension change.
        camWorld = client.field_1687.method_27983();
    }

    private static void saveWorkingSlot(class_310 client) {
        // Only an ACTIVE view with a chosen slot is written back; the slot is then marked defined
        // in the current dimension.
        if (phase != Phase.ACTIVE || currentSlot < 0 || slots == null || client.field_1687 == null) return;
        CameraSlot cs = slots[currentSlot];
        cs.defined = true;
        cs.setPos(camPos);
        cs.yaw = camYaw;
        cs.pitch = camPitch;
        cs.roll = camRoll;
        cs.zoom = camZoom;
        cs.dimension = client.field_1687.method_27983().method_29177().toString();
    }

    /**
     * Order matters: the pose is saved and persisted, and the from-pose is captured from the
     * working pose, before the phase becomes CLOSING.
     */
    private static void beginClose(class_310 client) {
        saveWorkingSlot(client);
        persist(client);
        moveMode = false;
        beginTransitionFromWorking();
        phase = Phase.CLOSING;
        restorePerspective(client);
        sendPayload(client, false);
        if (!VantageConfig.get().smoothTransitions) transitioning = false;
    }

    private static void finishClose() {
        phase = Phase.OFF;
        transitioning = false;
    }

    /**
     * Unlike beginClose, this neither saves the working pose nor eases out.
     */
    private static void abortToGame(class_310 client) {
        phase = Phase.OFF;
        transitioning = false;
        moveMode = false;
        tourActive = false;
        restorePerspective(client);
        sendPayload(client, false);
    }

    public static void reset(class_310 client) {
        // Saving comes first, while the slots and world key still exist.
        saveIfPossible(client);
        phase = Phase.OFF;
        transitioning = false;
        moveMode = false;
        tourActive = false;
        restorePerspective(client);
        slots = null;
        worldKeyLoaded = null;
        currentSlot = -1;
        camWorld = null;
    }

    private static void saveIfPossible(class_310 client) {
        if (slots == null || worldKeyLoaded == null) return;
        if (phase == Phase.ACTIVE) saveWorkingSlot(client);
        CameraStore.save(worldKeyLoaded, slots);
    }

    /**
     * Writes the slots as they stand, without copying the working pose in.
     */
    private static void persist(class_310 client) {
        if (slots == null || worldKeyLoaded == null) return;
        CameraStore.save(worldKeyLoaded, slots);
    }

    private static void beginTransitionFromWorking() {
        fromPos = camPos;
        fromYaw = camYaw;
        fromPitch = camPitch;
        fromRoll = camRoll;
        fromZoom = camZoom;
        startTransitionClock();
    }

    private static void beginTransitionFromCurrentRender() {
        // Mid-transition, the new start is the pose at the current eased progress, so chained
        // transitions do not jump. A close eases toward the player's eye, as applyToCamera draws it.
        if (transitioning) {
            // Progress is read before startTransitionClock resets the start time; otherwise p
            // would always be zero.
            double p = smooth(transitionProgress(VantageConfig.get()));
            boolean closing = phase == Phase.CLOSING;
            class_746 player = class_310.method_1551().field_1724;
            fromPos = lerp(fromPos, closing ? player.method_5836(1f) : camPos, p);
            fromYaw = lerpAngle(fromYaw, closing ? player.method_36454() : camYaw, (float) p);
            fromPitch = lerpAngle(fromPitch, closing ? player.method_36455() : camPitch, (float) p);
            fromRoll = (float) class_3532.method_16436(p, fromRoll, closing ? 0f : camRoll);
            fromZoom = class_3532.method_16436(p, fromZoom, closing ? 1.0 : camZoom);
        } else {
            fromPos = camPos;
            fromYaw = camYaw;
            fromPitch = camPitch;
            fromRoll = camRoll;
            fromZoom = camZoom;
        }
        startTransitionClock();
    }

    private static void startTransitionClock() {
        VantageConfig cfg = VantageConfig.get();
        // With smoothing off or a non-positive duration, every change cuts instantly.
        if (!cfg.smoothTransitions || cfg.transitionMs <= 0) {
            transitioning = false;
            return;
        }
        transitioning = true;
        transStartNanos = System.nanoTime();
    }

    /**
     * Linear progress clamped to 1: with transitionMs 400 and 100 ms elapsed, this returns 0.25.
     */
    private static double transitionProgress(VantageConfig cfg) {
        if (cfg.transitionMs <= 0) return 1.0;
        double elapsedMs = (System.nanoTime() - transStartNanos) / 1.0e6;
        return Math.min(1.0, elapsedMs / cfg.transitionMs);
    }

    /**
     * Smoothstep with zero slope at both ends: 0.25 becomes 0.15625, 0.5 stays 0.5, and 1 stays 1.
     */
    private static double smooth(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    private static class_243 lerp(class_243 a, class_243 b, double t) {
        return new class_243(class_3532.method_16436(t, a.field_1352, b.field_1352),
                class_3532.method_16436(t, a.field_1351, b.field_1351),
                class_3532.method_16436(t, a.field_1350, b.field_1350));
    }

    private static float lerpAngle(float a, float b, float t) {
        // The difference is passed through class_3532.method_15393 before scaling, and t of 0
        // returns a unchanged.
        float delta = class_3532.method_15393(b - a);
        return a + delta * t;
    }

    /**
     * Unit look vector from degrees: yaw 0 with pitch 0 gives (0, 0, 1), yaw 90 gives (-1, 0, 0),
     * and pitch 90 gives (0, -1, 0).
     */
    private static class_243 directionFrom(float yaw, float pitch) {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        double x = -Math.sin(yawRad) * Math.cos(pitchRad);
        double y = -Math.sin(pitchRad);
        double z = Math.cos(yawRad) * Math.cos(pitchRad);
        return new class_243(x, y, z);
    }

    private static void applyPerspective(class_310 client) {
        if (savedPerspective == null) savedPerspective = client.field_1690.method_31044();
        client.field_1690.method_31043(class_5498.field_26665);
    }

    private static void restorePerspective(class_310 client) {
        if (savedPerspective != null) {
            client.field_1690.method_31043(savedPerspective);
            savedPerspective = null;
        }
    }

    /**
     * Lowest-numbered defined slot in any dimension, or -1.
     */
    private static int firstDefinedSlot() {
        if (slots == null) return -1;
        for (int i = 0; i < 10; i++) if (slots[i].defined) return i;
        return -1;
    }

    private static int firstDefinedSlotInDimension(String dim) {
        if (slots == null) return -1;
        for (int i = 0; i < 10; i++) if (slots[i].defined && slots[i].dimension.equals(dim)) return i;
        return -1;
    }

    /**
     * Expects slots to be loaded; its only caller runs after ensureSlotsLoaded with a world
     * present.
     */
    private static int countDefinedInDimension(String dim) {
        int n = 0;
        for (int i = 0; i < 10; i++) if (slots[i].defined && slots[i].dimension.equals(dim)) n++;
        return n;
    }

    /**
     * Scans up to ten slots starting just after the given one and wrapping, so the start slot is
     * checked last. From 8 it checks 9, 0, 1 and on to 8; a negative start is treated as 0.
     */
    private static int nextDefinedSlot(int after, String dim) {
        for (int step = 1; step <= 10; step++) {
            int idx = ((after < 0 ? 0 : after) + step) % 10;
            if (slots[idx].defined && slots[idx].dimension.equals(dim)) return idx;
        }
        return -1;
    }

    private static void sendPayload(class_310 client, boolean active) {
        // Only sync with a remote server, not the integrated one
        if (client.method_1576() != null) return;
        // Carries the working camera position and whether the view is active, and is sent only
        // when the channel is accepted.
        if (ClientPlayNetworking.canSend(VantagePayload.ID)) {
            ClientPlayNetworking.send(new VantagePayload(camPos.field_1352, camPos.field_1351, camPos.field_1350,
                    active));
        }
    }

    private static void actionBar(class_310 client, class_2561 text) {
        // Messages honour the showMessages setting and go to the overlay line, since the second
        // argument is true.
        if (client.field_1724 != null && VantageConfig.get().showMessages) {
            client.field_1724.method_7353(text, true);
        }
    }

    /**
     * Upper-cased key label, used to insert the view key's name into messages.
     */
    private static String viewKeyName() {
        return VantageClient.viewKey.method_16007().getString().toUpperCase();
    }
}
