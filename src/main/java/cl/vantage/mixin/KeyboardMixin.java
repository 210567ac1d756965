package cl.vantage.mixin;

import cl.vantage.VantageManager;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While V is held and no screen is open, digit keys select a slot and
 *  B/N/X/T/L/C trigger vantage combos; those keys are then swallowed. */
@Mixin(class_309.class)
public abstract class KeyboardMixin {

    @Shadow @Final private class_310 field_1678;

    @Inject(method = "onKey", at = @At("HEAD"), cancellable = true)
    private void vantage$onKey(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // Nothing is intercepted while a screen is open (field_1755 set), so typing into screens
        // keeps working even with V held.
        if (!VantageManager.isVHeld() || this.field_1678.field_1755 != null) return;

        // A result of -1 means the key is not a digit.
        int slot = digitToSlot(key);
        boolean comboKey = slot >= 0 || key == GLFW.GLFW_KEY_B || key == GLFW.GLFW_KEY_N || key == GLFW.GLFW_KEY_X
                || key == GLFW.GLFW_KEY_T || key == GLFW.GLFW_KEY_L || key == GLFW.GLFW_KEY_C;
        if (!comboKey) return; // Other keys go through normal key handling.

        // Only the initial press acts, so holding a key fires once. Repeat and release events are
        // still cancelled below, without acting.
        if (action == GLFW.GLFW_PRESS) {
            if (slot >= 0) {
                VantageManager.selectSlot(this.field_1678, slot);
            } else if (key == GLFW.GLFW_KEY_B) {
                VantageManager.comboMove(this.field_1678);     // V+B: move
            } else if (key == GLFW.GLFW_KEY_N) {
                VantageManager.comboNewHere(this.field_1678);  // V+N: new vantage here
            } else if (key == GLFW.GLFW_KEY_X) {
                VantageManager.comboDelete(this.field_1678);   // V+X: delete
            } else if (key == GLFW.GLFW_KEY_T) {
                VantageManager.comboTour(this.field_1678);     // V+T: tour
            } else if (key == GLFW.GLFW_KEY_L) {
                VantageManager.comboLookAt(this.field_1678);   // V+L: look at
            } else if (key == GLFW.GLFW_KEY_C) {
                VantageManager.comboOpenConfig(this.field_1678); // V+C: open config
            }
        }
        ci.cancel(); // Combo keys never reach normal key handling, on press, repeat or release.
    }

    /**
     * Maps top-row and keypad digits to slots 0–9 in key order, relying on GLFW's consecutive
     * codes for 1..9. For example, GLFW_KEY_3 - GLFW_KEY_1 gives slot 2, and 0 becomes the tenth
     * slot, 9.
     */
    private static int digitToSlot(int key) {
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9) return key - GLFW.GLFW_KEY_1;
        if (key == GLFW.GLFW_KEY_0) return 9;
        if (key >= GLFW.GLFW_KEY_KP_1 && key <= GLFW.GLFW_KEY_KP_9) return key - GLFW.GLFW_KEY_KP_1;
        if (key == GLFW.GLFW_KEY_KP_0) return 9;
        return -1;
    }
}
