package net.minecraft;

/** Stand-in for Minecraft's KeyboardInput: reads the movement key bindings into Input. */
public class class_743 extends class_744 {
    private final class_315 options;

    public class_743(class_315 options) {
        this.options = options;
    }

    /**
     * Never scales movement, while the game's tick slows it when sneaking.
     */
    @Override
    public void tick() {
        field_3910 = options.field_1894.method_1434();
        field_3909 = options.field_1881.method_1434();
        field_3908 = options.field_1913.method_1434();
        field_3906 = options.field_1849.method_1434();
        field_3905 = (field_3910 ? 1 : 0) - (field_3909 ? 1 : 0);
        field_3907 = (field_3908 ? 1 : 0) - (field_3906 ? 1 : 0);
        field_3904 = options.field_1903.method_1434();
        field_3903 = options.field_1832.method_1434();
    }
}
