// Stand-in for Minecraft's FriendlyByteBuf, kept in a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public record FriendlyByteBuf(ByteBuf source) {
    public void writeFloat(float value) { source.writeFloat(value); }
    public void writeDouble(double value) { source.writeDouble(value); }
    public float readFloat() { return source.readFloat(); }
    public double readDouble() { return source.readDouble(); }
}
