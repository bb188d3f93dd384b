// Stand-in for greaze's Gson adapter factory for Id, under the top-level name its callers import
// (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.rest;

import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.TypeAdapter;
import com.rentaro.repackaged.google.gson.TypeAdapterFactory;
import com.rentaro.repackaged.google.gson.reflect.TypeToken;
import com.rentaro.repackaged.google.gson.stream.JsonReader;
import com.rentaro.repackaged.google.gson.stream.JsonToken;
import com.rentaro.repackaged.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Writes an Id as its string value; reads a string into an Id of the type argument of Id.
 */
public final class Id$GsonTypeAdapterFactory implements TypeAdapterFactory {

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    if (type.getRawType() != Id.class) {
      return null;
    }
    final Type typeOfId = type.getType() instanceof ParameterizedType
        ? ((ParameterizedType) type.getType()).getActualTypeArguments()[0] : Object.class;
    return (TypeAdapter<T>) new TypeAdapter<Id<?>>() {
      @Override
      public void write(JsonWriter out, Id<?> id) throws IOException {
        if (id == null) {
          out.nullValue();
        } else {
          out.value(id.getValue());
        }
      }

      @Override
      public Id<?> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          return null;
        }
        return Id.get(in.nextString(), typeOfId);
      }
    };
  }
}
