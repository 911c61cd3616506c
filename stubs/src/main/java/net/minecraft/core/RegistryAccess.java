// Stand-in for Minecraft's RegistryAccess: the server's registries by key.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

/** Looks registries up by their key. */
public final class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries;

    public RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<T>) registry;
    }
}
