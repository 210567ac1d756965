package net.minecraft;

import io.netty.buffer.ByteBuf;

/** Stand-in for Minecraft's PacketByteBuf, over a Netty ByteBuf. */
public class class_2540 {
    /**
     * The buffer is a public field here, while the game's PacketByteBuf itself extends Netty's
     * ByteBuf.
     */
    public final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public class_2540 method_52940(double value) {
        buf.writeDouble(value);
        return this;
    }

    public class_2540 method_52964(boolean value) {
        buf.writeBoolean(value);
        return this;
    }
}
