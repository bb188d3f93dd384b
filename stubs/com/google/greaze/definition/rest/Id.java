// Stand-in for greaze's Id (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.rest;

import com.google.greaze.definition.internal.utils.GreazeStrings;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.TypeAdapter;
import com.rentaro.repackaged.google.gson.TypeAdapterFactory;
import com.rentaro.repackaged.google.gson.reflect.TypeToken;
import com.rentaro.repackaged.google.gson.stream.JsonReader;
import com.rentaro.repackaged.google.gson.stream.JsonToken;
import com.rentaro.repackaged.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The id of a resource of type R: a string value, compared and ordered by that value.
 */
public final class Id<R> implements ResourceId, Comparable<Id<R>>, Serializable {
  private static final long serialVersionUID = 1L;
  private static final int SHORT_LENGTH = 8;

  private final String value;
  private final transient Type typeOfId;

  private Id(String value, Type typeOfId) {
    this.value = value;
    this.typeOfId = typeOfId;
  }

  /** typeOfId is the type of the resource the id names. */
  public static <RS> Id<RS> get(String value, Type typeOfId) {
    return new Id<RS>(value, typeOfId);
  }

  @Override
  public String getValue() {
    return value;
  }

  public static String getValue(Id<?> id) {
    return id == null ? null : id.value;
  }

  public Type getTypeOfId() {
    return typeOfId;
  }

  public static boolean isValid(Id<?> id) {
    return id != null && !GreazeStrings.isEmpty(id.value);
  }

  /** The first characters of the value, for logs. */
  public String getShortValue() {
    return value == null || value.length() <= SHORT_LENGTH ? value : value.substring(0, SHORT_LENGTH);
  }

  public static String getShortValue(Id<?> id) {
    return id == null ? null : id.getShortValue();
  }

  public static boolean equals(Id<?> id1, Id<?> id2) {
    return id1 == null ? id2 == null : id1.equals(id2);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Id && GreazeStrings.equals(value, ((Id<?>) obj).value);
  }

  @Override
  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }

  @Override
  public int compareTo(Id<R> other) {
    return value.compareTo(other.value);
  }

  @Override
  public String toString() {
    return value;
  }

  /**
   * Writes an Id as its string value; reads a string into an Id of the type argument of Id.
   */
  public static final class GsonTypeAdapterFactory implements TypeAdapterFactory {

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
}
