// Replacement for DataFixerUpper's Codec: encodes values into a tree format and decodes them back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/** Turns values of type A into trees (through a DynamicOps) and back. */
public interface Codec<A> {
    /** Codec for strings. */
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    /** Codec for booleans. */
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };

    /** Codec for ints. */
    Codec<Integer> INT = number(Number::intValue);

    /** Codec for longs. */
    Codec<Long> LONG = number(Number::longValue);

    /** Writes the value as a tree. */
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    /** Reads a value from a tree. */
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** Returns a codec for another type, converted both ways by the two functions. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    /** Returns a codec for another type whose decoding may fail. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return self.encodeStart(ops, from.apply(input));
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> s));
            }
        };
    }

    /** Returns a codec for lists of this codec's values. */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                DataResult<List<T>> result = DataResult.success(new ArrayList<>());
                for (A element : input) {
                    result = result.flatMap(list -> self.encodeStart(ops, element).map(node -> {
                        list.add(node);
                        return list;
                    }));
                }
                return result.map(ops::createList);
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(nodes -> {
                    DataResult<List<A>> result = DataResult.success(new ArrayList<>());
                    for (T node : nodes) {
                        result = result.flatMap(list -> self.parse(ops, node).map(element -> {
                            list.add(element);
                            return list;
                        }));
                    }
                    return result;
                });
            }
        };
    }

    /** Returns a map codec storing the value in the named field, which must be present. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T node = input.get(name);
                // A missing field fails with this message, whereas DataFixerUpper reports "No key"
                // followed by the map.
                return node == null ? DataResult.error(() -> "Missing field '" + name + "'") : self.parse(ops, node);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encodeStart(ops, input).map(node -> {
                    prefix.put(name, node);
                    return prefix;
                });
            }
        };
    }

    /** Returns a map codec storing the value, if any, in the named field, left out when empty. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.containsKey(name)
                        ? field.decode(ops, input).map(Optional::of)
                        : DataResult.success(Optional.empty());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops,
                    Map<String, T> prefix) {
                return input.isPresent() ? field.encode(input.get(), ops, prefix) : DataResult.success(prefix);
            }
        };
    }

    /** Returns a codec for maps written as a map node; keys must encode as strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                DataResult<Map<String, T>> result = DataResult.success(new LinkedHashMap<>());
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    result = result.flatMap(map -> keyCodec.encodeStart(ops, entry.getKey())
                            .flatMap(ops::getStringValue)
                            .flatMap(key -> elementCodec.encodeStart(ops, entry.getValue()).map(node -> {
                                map.put(key, node);
                                return map;
                            })));
                }
                return result.map(ops::createMap);
            }

            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(fields -> {
                    DataResult<Map<K, V>> result = DataResult.success(new LinkedHashMap<>());
                    for (Map.Entry<String, T> field : fields.entrySet()) {
                        result = result.flatMap(map -> keyCodec.parse(ops, ops.createString(field.getKey()))
                                .flatMap(key -> elementCodec.parse(ops, field.getValue()).map(value -> {
                                    map.put(key, value);
                                    return map;
                                })));
                    }
                    return result;
                });
            }
        };
    }

    /** Makes a codec for a number type, converting what is read with the function. */
    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N input) {
                return DataResult.success(ops.createNumeric(input));
            }

            @Override
            public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(convert);
            }
        };
    }
}
