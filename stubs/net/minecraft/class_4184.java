package net.minecraft;

import org.joml.Quaternionf;

/** Stand-in for Minecraft's Camera: placed at the focused entity's eye with its yaw and pitch. */
public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private final Quaternionf rotation = new Quaternionf();

    /**
     * Ignores area, thirdPerson and inverseView, while the game moves the camera back from the eye
     * in third person.
     */
    public void update(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        setRotation(focusedEntity.method_36454(), focusedEntity.method_36455());
        setPos(focusedEntity.method_5836(tickDelta));
    }

    private void setPos(class_243 pos) {
        this.pos = pos;
    }

    private void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0f);
    }

    public class_243 method_19326() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }

    public Quaternionf method_23767() {
        return rotation;
    }
}
