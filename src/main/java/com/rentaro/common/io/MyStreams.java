/*
 * Stream helpers that copy all bytes from an input to an output, read a stream fully into memory,
 * and gunzip a byte array. The other two helpers both go through copy, so the streams passed in
 * are closed once it finishes.
 */
package com.rentaro.common.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public final class MyStreams {

    /**
     * Copies in 2048-byte chunks until read() returns -1.
     */
    public static void copy(InputStream from, OutputStream to) throws IOException {
        try {
            byte[] buffer = new byte[2048];
            for (int bytesRead; (bytesRead = from.read(buffer)) != -1; ) {
                to.write(buffer, 0, bytesRead);
            }
        } finally {
            from.close();
            to.close();
        }
    }

    public static byte[] readInByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
        // The caller's stream is closed by copy, and the whole content is held in memory.
        copy(inputStream, bytesOutputStream);
        return bytesOutputStream.toByteArray();
    }

    public static byte[] unzip(byte[] data) throws IOException {
        // Decompress the gzipped data
        GZIPInputStream zipStream = new GZIPInputStream(new ByteArrayInputStream(data));
        // Four times the compressed length is only a starting capacity; the output buffer grows if
        // the data inflates further.
        int size = data.length * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        copy(zipStream, out);
        return out.toByteArray();
    }

}
