// Stand-in for Minecraft's RegistryFriendlyByteBuf: a buffer whose codecs may name registry elements.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.RegistryAccess;

/** A buffer that knows the registries. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
