package cl.vantage;

import net.minecraft.class_243;

/** State of a single saved camera slot. Plain POJO for JSON serialization. */
public final class CameraSlot {
    public boolean defined = false;
    public double x, y, z;
    public float yaw, pitch, roll;
    public double zoom = 1.0;
    public String dimension = "";

    /**
     * Builds a new class_243 from x, y, z on every call, so the result never aliases the stored
     * fields.
     */
    public class_243 pos() {
        return new class_243(this.x, this.y, this.z);
    }

    public void setPos(class_243 p) {
        this.x = p.field_1352;
        this.y = p.field_1351;
        this.z = p.field_1350;
    }
}
