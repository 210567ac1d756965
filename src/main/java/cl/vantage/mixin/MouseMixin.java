/*
 * Intercepts mouse wheel events at the start of the scroll handler and drops them whenever the
 * vantage manager reports that it used the vertical amount.
 */
package cl.vantage.mixin;

import cl.vantage.VantageManager;

import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets the vantage manager consume vertical mouse wheel scrolling. */
@Mixin(class_312.class)
public abstract class MouseMixin {

    @Shadow @Final private class_310 field_1779;

    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void vantage$onScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        // Horizontal scroll is not passed on; when handleScroll returns false, the game's normal
        // scroll handling runs unchanged.
        if (VantageManager.handleScroll(this.field_1779, vertical)) ci.cancel();
    }
}
