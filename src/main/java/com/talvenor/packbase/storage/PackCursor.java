/*
 * Exposes one in-memory pack as a single-row cursor. Its only column is the pack blob, and respond
 * passes the display name and bytes back in the caller's Bundle.
 */
package com.talvenor.packbase.storage;

import android.database.AbstractWindowedCursor;
import android.os.Bundle;

import com.talvenor.pack.storage.RotoPack;

final class PackCursor extends AbstractWindowedCursor {

    private final String packDisplayName;
    private final byte[] packData;

    PackCursor(String packDisplayName, byte[] packData) {
        this.packDisplayName = packDisplayName;
        this.packData = packData;
    }

    @Override
    public final String[] getColumnNames() {
        return RotoPack.COLUMNS;
    }

    @Override
    public final int getCount() {
        return 1; // One row of data (one pack)
    }

    /**
     * Writes into the Bundle it was given and returns that same Bundle.
     */
    @Override
    public final Bundle respond(Bundle extras) {
        extras.putString(RotoPack.PACK_DISPLAY_NAME_KEY, packDisplayName);
        extras.putByteArray(RotoPack.PACK_KEY, packData);
        return extras;
    }

    /**
     * Ignores columnIndex and returns the whole pack, since the cursor has one column.
     */
    @Override
    public final byte[] getBlob(int columnIndex) {
        return packData;
    }
}
