/*
 * Strategy that turns a pack's compressed contents back into raw bytes.
 */
package com.talvenor.pack.storage;

import java.io.IOException;

interface ZipCodec {

    public byte[] unzip(byte[] input) throws IOException;
}
