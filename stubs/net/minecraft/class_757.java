package net.minecraft;

/** Stand-in for Minecraft's GameRenderer: places the camera, works out the FOV and view bobbing of a frame. */
public class class_757 {
    private final class_310 client;
    public final class_4184 camera = new class_4184();
    public double fov;
    public boolean bobbing;

    public class_757(class_310 client) {
        this.client = client;
    }

    public void renderWorld(float tickDelta) {
        bobbing = false;
        camera.update(client.field_1687, client.field_1724,
                client.field_1690.method_31044() != class_5498.field_26664, false, tickDelta);
        fov = getFov(camera, tickDelta, true);
        if (client.field_1690.bobView) {
            bobView(tickDelta);
        }
    }

    private double getFov(class_4184 camera, float tickDelta, boolean changingFov) {
        // Returns the options FOV unchanged and ignores its arguments, while Minecraft's getFov
        // also applies the FOV multiplier and the death and fluid effects.
        return client.field_1690.fov;
    }

    private void bobView(float tickDelta) {
        bobbing = true;
    }
}
