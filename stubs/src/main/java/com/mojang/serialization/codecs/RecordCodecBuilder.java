// Replacement for DataFixerUpper's RecordCodecBuilder: builds a codec for a record from codecs of its fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record of type O: how to get it from the record and how to store it. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    /** Returns a field read from the record by the getter and stored by the map codec. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    /** Returns a codec for records built by grouping fields and applying a constructor. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.codec.codec();
    }

    private <T> DataResult<Map<String, T>> encodeField(O record, DynamicOps<T> ops, Map<String, T> prefix) {
        return codec.encode(getter.apply(record), ops, prefix);
    }

    /** Makes the whole-record builder from the fields and a constructor taking their values in order. */
    private static <O> RecordCodecBuilder<O, O> combine(List<RecordCodecBuilder<O, ?>> fields,
            Function<List<Object>, O> constructor) {
        MapCodec<O> codec = new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                DataResult<List<Object>> values = DataResult.success(new ArrayList<>());
                for (RecordCodecBuilder<O, ?> field : fields) {
                    values = values.flatMap(list -> field.codec.decode(ops, input).map(value -> {
                        list.add(value);
                        return list;
                    }));
                }
                return values.map(constructor);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix) {
                DataResult<Map<String, T>> result = DataResult.success(prefix);
                for (RecordCodecBuilder<O, ?> field : fields) {
                    result = result.flatMap(map -> field.encodeField(input, ops, map));
                }
                return result;
            }
        };
        return new RecordCodecBuilder<>(Function.identity(), codec);
    }

    /** Groups the fields of a record of type O. */
    public static final class Instance<O> {
        private Instance() {
        }

        /** Groups one field. */
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(List.of(t1));
        }

        /** Groups two fields. */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(List.of(t1, t2));
        }

        /** Groups three fields. */
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                RecordCodecBuilder<O, T3> t3) {
            return new P3<>(List.of(t1, t2, t3));
        }

        /** Groups eleven fields. */
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11>
                group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                        RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                        RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9,
                        RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11) {
            return new P11<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11));
        }
    }

    /** One grouped field, waiting for a constructor. */
    public static final class P1<O, T1> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P1(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** Builds records from the field's value with the function. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
            return combine(fields, v -> function.apply((T1) v.get(0)));
        }
    }

    /** Two grouped fields, waiting for a constructor. */
    public static final class P2<O, T1, T2> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P2(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** Builds records from the fields' values with the function. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
            return combine(fields, v -> function.apply((T1) v.get(0), (T2) v.get(1)));
        }
    }

    /** Three grouped fields, waiting for a constructor. */
    public static final class P3<O, T1, T2, T3> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P3(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** Builds records from the fields' values with the function. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
            return combine(fields, v -> function.apply((T1) v.get(0), (T2) v.get(1), (T3) v.get(2)));
        }
    }

    /** Eleven grouped fields, waiting for a constructor. */
    public static final class P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P11(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** Builds records from the fields' values with the function. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, O> function) {
            return combine(fields, v -> function.apply((T1) v.get(0), (T2) v.get(1), (T3) v.get(2),
                    (T4) v.get(3), (T5) v.get(4), (T6) v.get(5), (T7) v.get(6), (T8) v.get(7), (T9) v.get(8),
                    (T10) v.get(9), (T11) v.get(10)));
        }
    }

    /** A function of three values. */
    @FunctionalInterface
    public interface Function3<T1, T2, T3, R> {
        /** Applies the function. */
        R apply(T1 t1, T2 t2, T3 t3);
    }

    /** A function of eleven values. */
    @FunctionalInterface
    public interface Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> {
        /** Applies the function. */
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11);
    }
}
