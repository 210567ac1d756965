package net.minecraft;

/** Stand-in for Minecraft's DrawContext: prints each text drawn, with its x and y. */
public class class_332 {
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        System.out.println("text " + centerX + " " + y + " " + text.getString());
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        System.out.println("text " + x + " " + y + " " + text.getString());
    }
}
