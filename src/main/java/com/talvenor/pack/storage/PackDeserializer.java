/*
 * Turns an encoded pack into its list of word entries. The byte-array overload Base64-decodes the
 * input and reads the header: minimum engine version, pack type, scramble type, zip type and the
 * contents block. It wraps these in a RotoPack. The RotoPack overload checks the version,
 * unscrambles and then unzips the contents, and reads an entry count followed by the entries.
 */
package com.talvenor.pack.storage;

import com.talvenor.pack.FlagsPack;
import com.talvenor.pack.model.RotoEntry;
import com.talvenor.pack.reader.ScrambleType;
import com.rentaro.common.web.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PackDeserializer {

    private final int engineVersion;

    public PackDeserializer(int engineVersion) {
        this.engineVersion = engineVersion;
    }

    public final List<RotoEntry> readWordList(byte[] encodedBytes) throws PackException {
        try {
            byte[] base64decodedBytes = Base64.decode(encodedBytes);
            ByteArrayInputStream reader = new ByteArrayInputStream(base64decodedBytes);

            // get minimum supported engine version
            short minSupportedEngineVersion = DeserializationHelper.readShort(reader);

            PackType packType = DeserializationHelper.readPackType(reader);

            ScrambleType scrambleType = DeserializationHelper.readScrambleType(reader);
            // A scramble type that parsed but is missing from FlagsPack's accepted set is rejected
            // as invalid.
            if (!FlagsPack.ACCEPTED_SCRAMBLERS.get().contains(scrambleType)) {
                throw new PackException(ErrorReason.INVALID_PACK);
            }

            ZipType zipType = DeserializationHelper.readZipType(reader);

            byte[] contents = DeserializationHelper.readByteArray(reader);

            RotoPack rotoPack = new RotoPack(minSupportedEngineVersion, packType, scrambleType,
                    zipType, contents);
            // The RotoPack overload declares IOException, and the catch below reports it as
            // INVALID_PACK.
            return readWordList(rotoPack);
        } catch (IOException e) {
            throw new PackException(ErrorReason.INVALID_PACK, e);
        }
    }

    public final List<RotoEntry> readWordList(RotoPack pack) throws PackException, IOException {

        // A pack that needs a newer engine than this instance's version fails with UPGRADE_ENGINE
        // before any contents are decoded.
        if (pack.getMinSupportedEngineVersion() > engineVersion) {
            throw new PackException(ErrorReason.UPGRADE_ENGINE);
        }

        byte[] contents = pack.getContents();
        // Unscrambling must come first, because the zip codec expects the unscrambled bytes.
        byte[] unscrambledBytes = pack.getScrambleType().unscramble(contents);
        byte[] unzippedBytes = pack.getZipType().unzip(unscrambledBytes);
        InputStream reader = new ByteArrayInputStream(unzippedBytes);

        int count = DeserializationHelper.readInt(reader);

        // The capacity is capped by the bytes left, so a corrupt large count does not preallocate
        // a huge list.
        List<RotoEntry> entries = new ArrayList<RotoEntry>(
                Math.max(0, Math.min(count, reader.available())));

        int index = 0;
        // Stops after count entries or when the stream runs out, so a count larger than the data
        // yields fewer entries without error, while a stream that ends inside an entry still
        // throws.
        while (reader.available() > 0 && index < count) {
            entries.add(DeserializationHelper.readEntry(reader));
            index++;
        }
        return entries;
    }
}
