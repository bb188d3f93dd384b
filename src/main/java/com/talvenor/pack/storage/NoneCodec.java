/*
 * Codec for uncompressed packs: returns the input array itself, uncopied.
 */
package com.talvenor.pack.storage;

final class NoneCodec implements ZipCodec {

    @Override
    public final byte[] unzip(byte[] input) {
        return input;
    }
}
