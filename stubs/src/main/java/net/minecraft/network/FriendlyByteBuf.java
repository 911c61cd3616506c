// Stand-in for Minecraft's FriendlyByteBuf: a Netty buffer the game's codecs write to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

/** A Netty buffer. */
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
