/*
 * Record sent from client to server under the id vantage:campos, carrying a camera position and an
 * active flag. CODEC pairs write with the buffer constructor, and both handle the fields in the
 * same order: x, y, z, then active.
 */
package cl.vantage;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Client -> server: the camera position and whether the camera is active.
 */
public record VantagePayload(double x, double y, double z, boolean active) implements class_8710 {
    public static final class_8710.class_9154<VantagePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("vantage", "campos"));

    public static final class_9139<class_2540, VantagePayload> CODEC =
            class_8710.method_56484(VantagePayload::write, VantagePayload::new);

    /**
     * Reads in exactly the order write uses, so a change to one side must be matched on the other.
     */
    public VantagePayload(class_2540 buf) {
        this(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readBoolean());
    }

    private void write(class_2540 buf) {
        buf.method_52940(this.x);
        buf.method_52940(this.y);
        buf.method_52940(this.z);
        buf.method_52964(this.active);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
