package net.minecraft;

/** Stand-in for Minecraft's Mouse: cursor moves turn the player, the wheel moves the hotbar slot. */
public class class_312 {
    private final class_310 field_1779;

    public class_312(class_310 client) {
        this.field_1779 = client;
    }

    public void onCursorPos(double deltaX, double deltaY) {
        if (field_1779.field_1755 == null && field_1779.field_1724 != null) {
            field_1779.field_1724.changeLookDirection(deltaX, deltaY);
        }
    }

    /** Scrolling up selects the slot to the left, wrapping round the nine slots. */
    public void onMouseScroll(long window, double horizontal, double vertical) {
        class_746 player = field_1779.field_1724;
        if (field_1779.field_1755 == null && player != null && vertical != 0) {
            player.selectedSlot = Math.floorMod(player.selectedSlot - (int) Math.signum(vertical), 9);
            System.out.println("hotbar slot " + (player.selectedSlot + 1));
        }
    }
}
