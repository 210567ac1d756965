package cl.vantage.mixin;

import cl.vantage.VantageManager;

import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Applies the camera's zoom to the field of view, and drops view bobbing while viewing if so configured. */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void vantage$onGetFov(CallbackInfoReturnable<Double> cir) {
        // Scaling the returned value keeps every vanilla FOV effect and zooms on top of it.
        cir.setReturnValue(cir.getReturnValue() * VantageManager.getFovMultiplier());
    }

    @Inject(method = "bobView", at = @At("HEAD"), cancellable = true)
    private void vantage$onBobView(CallbackInfo ci) {
        // The walking player's bobbing would shake a camera that stands still.
        if (VantageManager.shouldSuppressViewEffects()) ci.cancel();
    }
}
