/*
 * Builds Gson configurations for the two ends of the service. The server side adds a factory that
 * hands any OpaqueData subtype to OpaqueData's own adapter. The client side registers one
 * stringifier per application data type, so those values travel as JSON text embedded in a string.
 * A stringifier matches only the exact Type it was built with, so the parameterized types from
 * RentaroTypes must equal the types Gson requests.
 */
package com.rentaro.definition.gson;

import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.MetaData;
import com.google.greaze.definition.rest.MetaDataBase;
import com.rentaro.definition.OpaqueData;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.mq.definition.WebMessageTypes;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.GsonBuilder;
import com.rentaro.repackaged.google.gson.TypeAdapter;
import com.rentaro.repackaged.google.gson.TypeAdapterFactory;
import com.rentaro.repackaged.google.gson.reflect.TypeToken;
import com.rentaro.repackaged.google.gson.stream.JsonReader;
import com.rentaro.repackaged.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class GsonFactory {

  /**
   * Both client and server builders start from this, so a change here affects both ends; complex
   * map key serialization lets maps keyed by non-primitive values, such as player ids, be written
   * as entry arrays.
   */
  public static GsonBuilder createBaseGsonBuilder() {
    return new GsonBuilder()
        .setVersion(1.0)
        .enableComplexMapKeySerialization()
        .registerTypeAdapterFactory(new Id.GsonTypeAdapterFactory())
        .registerTypeAdapter(MetaData.class, new MetaDataBase.GsonTypeAdapter());

  }

  /**
   * Adds a fourth stringifier for the message type on top of the three registered by the
   * RentaroTypes overload.
   */
  public static GsonBuilder createClientSideGsonBuilder(WebMessageTypes messageTypes) {
    return createClientSideGsonBuilder(messageTypes.getRentaroTypes())
        .registerTypeAdapterFactory(new StringifierFactory(messageTypes.getMessageType()));
  }

  public static GsonBuilder createClientSideGsonBuilder(RentaroTypes rentaroTypes) {
    return createBaseGsonBuilder()
        .registerTypeAdapterFactory(new StringifierFactory(rentaroTypes.getPlayerGameDataType()))
        .registerTypeAdapterFactory(new StringifierFactory(rentaroTypes.getGameDataType()))
        .registerTypeAdapterFactory(new StringifierFactory(rentaroTypes.getPlayerMatchFieldsType()));
  }

  public static GsonBuilder createServerSideGsonBuilder() {
    return createBaseGsonBuilder().registerTypeAdapterFactory(new OpaqueDataFactory());
  }

  static final class OpaqueDataFactory implements TypeAdapterFactory {
    OpaqueDataFactory() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Tests the raw type with isAssignableFrom, so subclasses match too; returning null lets
      // Gson try its other factories.
      if (OpaqueData.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new OpaqueData.GsonTypeAdapter((Class) type.getRawType());
      }
      return null;
    }
  }

  static final class StringifierFactory implements TypeAdapterFactory {
    private final Type supportedType;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public StringifierFactory(Type supportedType) {
      this.supportedType = supportedType;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Type toType = type.getType();
      // Compares the full Type with equals, so a raw class or a differently parameterized type
      // falls through with null.
      if (this.supportedType.equals(toType)) {
        // getDelegateAdapter skips this factory, so the wrapped adapter writes plain JSON without
        // recursing.
        return new StringifierTypeAdapter(gson.getDelegateAdapter(this, type));
      }
      return null;
    }
  }

  /* Wraps the JSON produced by another adapter into a single JSON string value. */
  static final class StringifierTypeAdapter<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> stringifier;

    StringifierTypeAdapter(TypeAdapter<T> stringifier) {
      this.stringifier = stringifier;
    }

    @Override
    public final T read(JsonReader in) throws IOException {
      // Expects a string token whose content is itself JSON; a string holding {"a":1} is parsed by
      // the delegate into the object.
      return this.stringifier.fromJson(in.nextString());
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
      // Serializes the value to JSON text first, then writes that text as one escaped string
      // value.
      out.value(this.stringifier.toJson(value));
    }
  }

}
