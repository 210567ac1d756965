/*
 * Mixin accessor: casting a camera instance to this interface lets code call its private position
 * and rotation setters directly.
 */
package cl.vantage.mixin;

import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes {@link class_4184}'s private position and rotation setters. */
@Mixin(class_4184.class)
public interface CameraInvoker {

    @Invoker("setPos")
    void vantage$setPos(class_243 pos);

    @Invoker("setRotation")
    void vantage$setRotation(float yaw, float pitch);
}
