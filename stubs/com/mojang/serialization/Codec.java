// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.function.Function;

/**
 * Works only on Gson trees and throws on bad input, where DataFixerUpper returns an error
 * DataResult.
 */
public record Codec<A>(Function<A, JsonElement> encode, Function<JsonElement, A> decode) {
    public static final Codec<String> STRING = new Codec<>(JsonPrimitive::new, JsonElement::getAsString);
    public static final Codec<Long> LONG = new Codec<>(JsonPrimitive::new, JsonElement::getAsLong);
    public static final Codec<Integer> INT = new Codec<>(JsonPrimitive::new, JsonElement::getAsInt);

    public MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(this, name, null);
    }

    public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(this, name, defaultValue);
    }

    public Codec<List<A>> listOf() {
        return new Codec<>(list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encode.apply(value)));
            return array;
        }, json -> json.getAsJsonArray().asList().stream().map(decode).toList());
    }
}
