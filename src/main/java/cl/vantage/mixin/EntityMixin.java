package cl.vantage.mixin;

import cl.vantage.VantageManager;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands the local player's mouse-look delta to the vantage manager
 *  instead of turning the player, whenever the manager asks for it. */
@Mixin(class_1297.class)
public abstract class EntityMixin {

    @Inject(method = "changeLookDirection", at = @At("HEAD"), cancellable = true)
    private void vantage$onChangeLookDirection(double cursorDeltaX, double cursorDeltaY, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // The identity check limits this to client.field_1724 alone. Every other entity, or any
        // call when no client instance exists, turns normally.
        if (client != null && (Object) this == client.field_1724 && VantageManager.shouldRotateCamera(client)) {
            VantageManager.addRotation(cursorDeltaX, cursorDeltaY);
            // Cancelling at HEAD skips the normal look update, so the cursor delta is applied
            // once, to the vantage rotation only.
            ci.cancel();
        }
    }
}
