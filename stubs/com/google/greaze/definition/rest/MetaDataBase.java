// Stand-in for greaze's Gson adapter for MetaData (greaze is served by no registry), written from
// its callers.
package com.google.greaze.definition.rest;

import com.rentaro.repackaged.google.gson.TypeAdapter;
import com.rentaro.repackaged.google.gson.stream.JsonReader;
import com.rentaro.repackaged.google.gson.stream.JsonToken;
import com.rentaro.repackaged.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class MetaDataBase {

  /**
   * MetaData holds no fields here, so it is written as an empty object.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<MetaData> {

    @Override
    public void write(JsonWriter out, MetaData value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        out.beginObject().endObject();
      }
    }

    @Override
    public MetaData read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.skipValue();
      return new MetaData();
    }
  }
}
