package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: walks by its keyboard input, shows messages. */
public class class_746 extends class_1297 {
    public final class_744 input;
    public int selectedSlot;

    public class_746(class_315 options) {
        this.input = new class_743(options);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    /** Reads the input, then walks 0.2 blocks a tick along the yaw for each direction held. */
    public void tickMovement() {
        input.tick();
        double yawRad = Math.toRadians(yaw);
        double forward = input.field_3905;
        double sideways = input.field_3907;
        x += 0.2 * (sideways * Math.cos(yawRad) - forward * Math.sin(yawRad));
        z += 0.2 * (forward * Math.cos(yawRad) + sideways * Math.sin(yawRad));
    }
}
