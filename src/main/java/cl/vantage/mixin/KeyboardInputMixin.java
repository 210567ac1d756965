package cl.vantage.mixin;

import cl.vantage.VantageManager;

import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Keeps the player still in move mode, where the movement keys fly the camera instead. */
@Mixin(class_743.class)
public abstract class KeyboardInputMixin extends class_744 {

    @Inject(method = "tick", at = @At("TAIL"))
    private void vantage$onTick(CallbackInfo ci) {
        // Cleared at TAIL, after vanilla has read the keys, so the player neither walks, jumps nor sneaks.
        if (VantageManager.shouldFreezePlayer()) {
            this.field_3905 = 0f;
            this.field_3907 = 0f;
            this.field_3910 = false;
            this.field_3909 = false;
            this.field_3908 = false;
            this.field_3906 = false;
            this.field_3904 = false;
            this.field_3903 = false;
        }
    }
}
