/*
 * Builds OpaqueData from JsonNull through its Gson type adapter and writes it to a byte array with
 * Java serialization. It reads the copy back and compares it with the original.
 */
package com.rentaro.definition;

import static org.junit.Assert.assertEquals;

import com.rentaro.repackaged.google.gson.JsonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * Opaque data read from a JSON null survives Java serialization.
 */
public class OpaqueDataTest {

  @Test
  public void dataReadFromJsonNullSerializes() throws Exception {
    OpaqueData data = new OpaqueData.GsonTypeAdapter(OpaqueData.class).fromJsonTree(JsonNull.INSTANCE);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(data);
    out.close();
    Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    // readObject returns a new instance, so this passes only through OpaqueData.equals, not
    // through identity.
    assertEquals(data, copy);
  }
}
