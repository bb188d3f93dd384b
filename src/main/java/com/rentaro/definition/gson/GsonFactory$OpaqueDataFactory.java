package com.rentaro.definition.gson;

import com.rentaro.definition.OpaqueData;
import com.rentaro.definition.OpaqueData$GsonTypeAdapter;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.TypeAdapter;
import com.rentaro.repackaged.google.gson.TypeAdapter$Factory;
import com.rentaro.repackaged.google.gson.reflect.TypeToken;

final class GsonFactory$OpaqueDataFactory implements TypeAdapter$Factory {
    GsonFactory$OpaqueDataFactory() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Covers OpaqueData and every subclass; returning null lets Gson try the next factory for
        // other types.
        if (OpaqueData.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) new OpaqueData$GsonTypeAdapter((Class) type.getRawType());
        }
        return null;
    }
}
