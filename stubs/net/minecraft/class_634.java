package net.minecraft;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Stand-in for Minecraft's ClientPlayNetworkHandler, with the server at the other end of its
 * connection: that server decodes each payload's bytes with the codec registered for it.
 */
public class class_634 {
    public void send(class_8710.class_9154<?> id, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playC2S().codec(id).decode(new class_2540(Unpooled.wrappedBuffer(bytes)));
        System.out.println("server got " + id.id() + " " + payload);
    }
}
