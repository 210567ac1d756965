package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_8710;

/** Stand-in for Fabric API's ClientPlayNetworking: encodes a payload with its registered codec and sends the bytes. */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static boolean canSend(class_8710.class_9154<?> id) {
        return class_310.method_1551().networkHandler != null && PayloadTypeRegistry.playC2S().codec(id) != null;
    }

    public static void send(class_8710 payload) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        PayloadTypeRegistry.playC2S().codec(payload.method_56479()).encode(buf, payload);
        class_310.method_1551().networkHandler.send(payload.method_56479(), ByteBufUtil.getBytes(buf.buf));
    }
}
