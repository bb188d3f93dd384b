package com.rentaro.definition.gson;

import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.TypeAdapter;
import com.rentaro.repackaged.google.gson.TypeAdapter$Factory;
import com.rentaro.repackaged.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

final class GsonFactory$StringifierFactory implements TypeAdapter$Factory {
    private final Type supportedType;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public GsonFactory$StringifierFactory(Type supportedType) {
        this.supportedType = supportedType;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Type toType = type.getType();
        // Exact Type match only, so subclasses and other parameterizations are not stringified.
        if (this.supportedType.equals(toType)) {
            // getNextAdapter skips this factory, so the wrapped adapter writes plain JSON without
            // recursing.
            return new GsonFactory$StringifierTypeAdapter(gson.getNextAdapter(this, type));
        }
        return null;
    }
}
