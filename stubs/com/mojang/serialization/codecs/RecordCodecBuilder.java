// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private JsonObject write(O value, JsonObject json) {
        json.add(field.name(), field.codec().encode().apply(getter.apply(value)));
        return json;
    }

    private F read(JsonElement json) {
        JsonElement value = json.getAsJsonObject().get(field.name());
        // A missing field gives the default, which is null for fieldOf, where DataFixerUpper's
        // fieldOf reports a missing-field error.
        return value == null ? field.defaultValue() : field.codec().decode().apply(value);
    }

    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return (instance, constructor) -> new Codec<>(value -> b.write(value, a.write(value, new JsonObject())),
                json -> constructor.apply(a.read(json), b.read(json)));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(
            RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return (instance, constructor) -> new Codec<>(value -> d.write(value, c.write(value, b.write(value, a.write(value, new JsonObject())))),
                json -> constructor.apply(a.read(json), b.read(json), c.read(json), d.read(json)));
        }
    }

    public interface P2<O, A, B> {
        Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor);
    }

    public interface P4<O, A, B, C, D> {
        Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> constructor);
    }
}
