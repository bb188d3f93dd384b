/*
 * Decompresses gzip contents by passing the whole byte array to MyStreams.unzip.
 */
package com.talvenor.pack.storage;

import com.rentaro.common.io.MyStreams;

import java.io.IOException;

final class GzipCodec implements ZipCodec {

    @Override
    public final byte[] unzip(byte[] input) throws IOException {
        return MyStreams.unzip(input);
    }
}
