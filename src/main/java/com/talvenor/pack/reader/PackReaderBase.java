/*
 * Turns raw pack bytes from a subclass into entries: load asks loadBytes for the bytes and hands
 * them to a PackDeserializer built with the PACK_DESERIALIZER_VERSION flag value.
 */
package com.talvenor.pack.reader;

import com.talvenor.pack.FlagsPack;
import com.talvenor.pack.model.RotoEntry;
import com.talvenor.pack.storage.ErrorReason;
import com.talvenor.pack.storage.PackDeserializer;
import com.talvenor.pack.storage.PackException;

import java.io.IOException;
import java.util.List;

/**
 * Base implementation for the PackReader interface.
 */
public abstract class PackReaderBase implements PackReader {

  public List<RotoEntry> load() {
    try {
      PackDeserializer deserializer = new PackDeserializer(
          FlagsPack.PACK_DESERIALIZER_VERSION.get());
      return deserializer.readWordList(loadBytes());
    } catch (IOException e) {
      throw new RuntimeException(new PackException(ErrorReason.INVALID_PACK));
    } catch (PackException pe) {
      throw new RuntimeException(pe);
    }
  }

  protected abstract byte[] loadBytes() throws IOException;

}
