/*
 * Holds one decoded pack header together with its still scrambled and compressed contents. It also
 * defines the key names and column list used to pass pack data from the provider to its readers.
 */
package com.talvenor.pack.storage;

import com.talvenor.pack.reader.ScrambleType;

public final class RotoPack {

    // Keys for passing pack data out of PackProvider
    public static final String PACK_DISPLAY_NAME_KEY = "packDisplayName"; // String
    public static final String PACK_ID_KEY = "packId";
    public static final String PACK_KEY = "pack"; // ByteArray
    /**
     * The only column name that PackCursor reports.
     */
    public static final String[] COLUMNS = { PACK_KEY };

    private final short minSupportedEngineVersion;
    private final PackType packType;
    private final ScrambleType scrambleType;
    private final ZipType zipType;
    private final byte[] contents;

    public RotoPack(short minSupportedEngineVersion, PackType packType, ScrambleType scrambleType,
                    ZipType zipType, byte[] contents) {
        this.minSupportedEngineVersion = minSupportedEngineVersion;
        this.packType = packType;
        this.scrambleType = scrambleType;
        this.zipType = zipType;
        this.contents = contents;
    }

    public final short getMinSupportedEngineVersion() {
        return minSupportedEngineVersion;
    }

    public final PackType getPackType() {
        return packType;
    }

    public final ScrambleType getScrambleType() {
        return scrambleType;
    }

    public final ZipType getZipType() {
        return zipType;
    }

    /**
     * Returns the array given to the constructor, not a copy, so any change to it also shows in
     * this pack.
     */
    public final byte[] getContents() {
        return contents;
    }
}
