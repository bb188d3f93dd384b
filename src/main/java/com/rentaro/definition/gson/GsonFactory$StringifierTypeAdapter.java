package com.rentaro.definition.gson;

import com.rentaro.repackaged.google.gson.TypeAdapter;
import com.rentaro.repackaged.google.gson.stream.JsonReader;
import com.rentaro.repackaged.google.gson.stream.JsonWriter;

import java.io.IOException;

/* Wraps the JSON produced by another adapter into a single JSON string value. */
final class GsonFactory$StringifierTypeAdapter<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> stringifier;

    GsonFactory$StringifierTypeAdapter(TypeAdapter<T> stringifier) {
        this.stringifier = stringifier;
    }

    @Override
    public final T read(JsonReader in) throws IOException {
        // Expects a JSON string token and parses its content as JSON with the wrapped adapter.
        return this.stringifier.fromJson(in.nextString());
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        // The wrapped adapter's JSON text becomes one escaped string value.
        out.value(this.stringifier.toJson(value));
    }
}
