package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget: bounds and a label; a click inside presses it. */
public abstract class class_339 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    protected class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract class_2561 method_25369();

    public abstract void onPress();

    public boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
