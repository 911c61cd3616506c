// Stand-in for Minecraft's Registry: elements by id, in registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.Nullable;

/** A registry: ids, values and their holders, in registration order. */
public class Registry<T> implements IdMap<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    private final List<T> byIndex = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Registers {@code value} under {@code id} and returns it. */
    public <V extends T> V register(Identifier id, V value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        // A second register call with an id already present replaces that id's holder and numbers
        // the value again in this stub, unlike Minecraft, whose registry throws on a duplicate
        // key; the stub also never freezes, so registering works at any time.
        byId.put(id, holder);
        byValue.put(value, holder);
        byIndex.add(value);
        return value;
    }

    public @Nullable Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id)).map(Holder::value);
    }

    public @Nullable T getValue(Identifier id) {
        return getOptional(id).orElse(null);
    }

    public @Nullable T getValue(ResourceKey<T> key) {
        return getValue(key.identifier());
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return get(key.identifier());
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return get(key).orElseThrow(() -> new IllegalStateException("Missing " + key));
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }

    public java.util.Set<Identifier> keySet() {
        return byId.keySet();
    }

    /** The holders, numbered like their values. */
    public IdMap<Holder<T>> asHolderIdMap() {
        return new IdMap<>() {
            @Override
            public int getId(Holder<T> holder) {
                return Registry.this.getId(holder.value());
            }

            @Override
            public @Nullable Holder<T> byId(int id) {
                T value = Registry.this.byId(id);
                return value == null ? null : wrapAsHolder(value);
            }

            @Override
            public int size() {
                return Registry.this.size();
            }

            @Override
            public Iterator<Holder<T>> iterator() {
                return listElements().map(holder -> (Holder<T>) holder).iterator();
            }
        };
    }

    @Override
    public int getId(T value) {
        return byIndex.indexOf(value);
    }

    @Override
    public @Nullable T byId(int id) {
        return id >= 0 && id < byIndex.size() ? byIndex.get(id) : null;
    }

    @Override
    public int size() {
        return byIndex.size();
    }

    @Override
    public Iterator<T> iterator() {
        return byIndex.iterator();
    }
}
