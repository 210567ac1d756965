package net.minecraft;

/** Stand-in for Minecraft's Entity: position and look, with the eye 1.62 above the feet. */
public class class_1297 {
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;

    public class_243 method_5836(float tickDelta) {
        return new class_243(x, y + 1.62, z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** Mouse look: 0.15 degrees per cursor unit, pitch clamped to +-90. */
    public void changeLookDirection(double cursorDeltaX, double cursorDeltaY) {
        yaw += (float) (cursorDeltaX * 0.15);
        pitch = class_3532.method_15363(pitch + (float) (cursorDeltaY * 0.15), -90f, 90f);
    }
}
