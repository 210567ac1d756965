package net.minecraft;

/** Stand-in for Minecraft's CyclingButtonWidget, on/off kind: "OPTION: ON"; a press flips it. */
public class class_5676 extends class_339 {
    private final class_2561 optionText;
    private final class_5679 callback;
    private boolean value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, boolean value, class_5679 callback) {
        super(x, y, width, height);
        this.optionText = optionText;
        this.value = value;
        this.callback = callback;
    }

    public static class_5677 method_32613(boolean initial) {
        return new class_5677(initial);
    }

    @Override
    public class_2561 method_25369() {
        return class_2561.method_43470(optionText.getString() + ": " + (value ? "ON" : "OFF"));
    }

    @Override
    public void onPress() {
        value = !value;
        callback.onValueChange(this, value);
    }

    @FunctionalInterface
    public interface class_5679 {
        void onValueChange(class_5676 button, Boolean value);
    }

    /**
     * This builder keeps only the starting value, while the game's builder also takes tooltips and
     * other options.
     */
    public static class class_5677 {
        private final boolean initial;

        class_5677(boolean initial) {
            this.initial = initial;
        }

        public class_5676 method_32617(int x, int y, int width, int height, class_2561 optionText, class_5679 callback) {
            return new class_5676(x, y, width, height, optionText, initial, callback);
        }
    }
}
