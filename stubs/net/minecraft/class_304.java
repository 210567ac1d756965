package net.minecraft;

/** Stand-in for Minecraft's KeyBinding: held while its key is down, each press counted once. */
public class class_304 {
    public final String translationKey;
    public int boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.boundKey = code;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(class_3675.name(boundKey));
    }

    /** The key went down (true) or up (false). */
    public void setPressed(boolean down) {
        pressed = down;
        if (down) {
            timesPressed++;
        }
    }

    /** Forgets the key state, as the game does when a screen opens. */
    public void reset() {
        pressed = false;
        timesPressed = 0;
    }
}
