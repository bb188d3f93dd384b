/*
 * Maps each compression name stored in a pack to the codec that undoes it. readZipType matches the
 * stored strings against these constant names.
 */
package com.talvenor.pack.storage;

import java.io.IOException;

public enum ZipType {

    NONE(new NoneCodec()),
    GZIP(new GzipCodec());

    private final ZipCodec codec;

    ZipType(ZipCodec codec) {
        this.codec = codec;
    }

    public final byte[] unzip(byte[] input) throws IOException {
        return codec.unzip(input);
    }

}
