package com.rentaro.definition.gson;

import com.google.greaze.definition.rest.Id$GsonTypeAdapterFactory;
import com.google.greaze.definition.rest.MetaData;
import com.google.greaze.definition.rest.MetaDataBase$GsonTypeAdapter;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.mq.definition.WebMessageTypes;
import com.rentaro.repackaged.google.gson.GsonBuilder;

public final class GsonFactory {

  /**
   * Shared base for client and server builders. Complex map key serialization lets maps keyed by
   * objects, such as player ids, round-trip.
   */
  public static GsonBuilder createBaseGsonBuilder() {
    return new GsonBuilder()
        .setVersion(1.0)
        .enableComplexMapKeySerialization()
        .registerTypeAdapterFactory(new Id$GsonTypeAdapterFactory())
        .registerTypeAdapter(MetaData.class, new MetaDataBase$GsonTypeAdapter());

  }

  /**
   * Also stringifies the message type, on top of the three data types.
   */
  public static GsonBuilder createClientSideGsonBuilder(WebMessageTypes messageTypes) {
    return createClientSideGsonBuilder(messageTypes.getRentaroTypes())
        .registerTypeAdapterFactory(new GsonFactory$StringifierFactory(messageTypes.getMessageType()));
  }

  /**
   * On the client, each data type is written as a JSON string holding its own JSON, not as a
   * nested object.
   */
  public static GsonBuilder createClientSideGsonBuilder(RentaroTypes rentaroTypes) {
    return createBaseGsonBuilder()
        .registerTypeAdapterFactory(new GsonFactory$StringifierFactory(rentaroTypes.getPlayerGameDataType()))
        .registerTypeAdapterFactory(new GsonFactory$StringifierFactory(rentaroTypes.getGameDataType()))
        .registerTypeAdapterFactory(new GsonFactory$StringifierFactory(rentaroTypes.getPlayerMatchFieldsType()));
  }

  /**
   * The server reads the same fields through OpaqueData adapters instead.
   */
  public static GsonBuilder createServerSideGsonBuilder() {
    return createBaseGsonBuilder().registerTypeAdapterFactory(new GsonFactory$OpaqueDataFactory());
  }

}
