/*
 * Reads a named asset through an AssetManager and returns its whole contents as one byte array,
 * copied by MyStreams into an in-memory stream.
 */
package com.talvenor.packbase.storage;

import android.content.res.AssetManager;

import com.talvenor.pack.reader.PackReaderBase;
import com.rentaro.common.io.MyStreams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PackReaderAsset extends PackReaderBase {

    private final AssetManager assetManager;
    private final String fileName;

    public PackReaderAsset(AssetManager assetManager, String fileName) {
        this.assetManager = assetManager;
        this.fileName = fileName;
    }

    @Override
    public final byte[] loadBytes() throws IOException {
        // open throws IOException when the asset cannot be opened, and PackProvider.onCreate turns
        // that into a failed start.
        InputStream input = assetManager.open(fileName);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        MyStreams.copy(input, bos);
        return bos.toByteArray();
    }
}
