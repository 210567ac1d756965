package cl.vantage.mixin;

import cl.vantage.VantageManager;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands the camera to the vantage manager each frame, so a saved camera replaces the player's view. */
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Inject(method = "update", at = @At("TAIL"))
    private void vantage$onUpdate(CallbackInfo ci) {
        // At TAIL the camera holds the player's pose, which transitions ease from and back to.
        VantageManager.applyToCamera((class_4184) (Object) this);
    }
}
