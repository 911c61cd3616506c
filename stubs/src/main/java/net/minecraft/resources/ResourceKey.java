// Stand-in for Minecraft's ResourceKey: an id within a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** An id of an element of the registry named {@code registry}. */
public record ResourceKey<T>(Identifier registry, Identifier identifier) {

    /** The key of {@code id} in the registry named by {@code registryKey}. */
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier id) {
        return new ResourceKey<>(registryKey.identifier(), id);
    }

    /** The key naming a registry. */
    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) {
        return new ResourceKey<>(Identifier.withDefaultNamespace("root"), id);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + identifier + "]";
    }
}
