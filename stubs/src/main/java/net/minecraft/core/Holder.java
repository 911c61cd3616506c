// Stand-in for Minecraft's Holder: a registry element together with its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A value, registered under a key or held directly. */
public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    /** The registered id as a string, or "[unregistered]". */
    default String getRegisteredName() {
        return unwrapKey().map(key -> key.identifier().toString()).orElse("[unregistered]");
    }

    /** Whether this holds the element registered under {@code key}. */
    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(key::equals).orElse(false);
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** A holder of an unregistered value. */
    record Direct<T>(T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }
    }

    /** A registered element. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key.identifier() + "}";
        }
    }
}
