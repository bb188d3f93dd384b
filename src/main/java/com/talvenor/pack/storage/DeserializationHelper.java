/*
 * Reads the pack binary format from an InputStream: little-endian shorts and ints, length-prefixed
 * strings and arrays, enum names, raw byte blocks and whole word entries built from these. Each
 * reader takes exactly the bytes its value needs, so fields must be read in the order they were
 * written. A negative length prefix means null and zero means empty. A length past the caps below,
 * or a stream that ends early, becomes a PackException with INVALID_PACK, while an unknown enum
 * name gives INCOMPATIBLE_PACK. The readers share static scratch buffers, so their calls must not
 * overlap.
 */
package com.talvenor.pack.storage;

import com.talvenor.pack.model.RotoEntry;
import com.talvenor.pack.reader.ScrambleType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DeserializationHelper {

    /**
     * Caps on declared lengths, where a length at or above the cap counts as a corrupt pack: the
     * longest accepted string is 1023 bytes and the longest array has 31 elements.
     */
    private static final int MAX_EXPECTED_LENGTH_FOR_SHORT_ARRAYS = 32;
    private static final int MAX_EXPECTED_LENGTH_FOR_STRING_ARRAYS = 32;
    private static final int MAX_EXPECTED_LENGTH_FOR_STRINGS = 1024;
    private static final int BYTE_ARRAY_READ_CHUNK = 8192;
    /**
     * Scratch buffers reused by every read; stringBuffer has the same size as the string cap, so a
     * string that passes the length check always fits.
     */
    private static final byte[] stringBuffer = new byte[MAX_EXPECTED_LENGTH_FOR_STRINGS];
    private static final byte[] intBuffer = new byte[4];
    private static final byte[] shortBuffer = new byte[2];

    /**
     * @param reader - stream positioned at the start of an entry
     * @return RotoEntry entry
     */
    public static RotoEntry readEntry(InputStream reader) throws PackException {
        // Field order is fixed by the format: question, three string arrays (answers, examples,
        // choices), pronunciation, difficulty, hint.
        // Reordering these reads misaligns every later field.
        String question = readString(reader);

        String[] answers = readStringArray(reader);
        String[] examples = readStringArray(reader);
        String[] choices = readStringArray(reader);

        String pronunciation = readString(reader);

        // Difficulty is a four-byte int, unlike the two-byte length prefixes around it.
        int difficulty = readInt(reader);

        String hint = readString(reader);

        return new RotoEntry(question, answers, examples, choices, pronunciation, difficulty, hint);
    }

    /**
     * Reads a short length, then that many bytes: prefix bytes 0xFF 0xFF give -1 and return null,
     * 0x00 0x00 returns an empty string without reading further, and 0x05 0x00 reads five bytes.
     */
    public static String readString(InputStream reader) throws PackException {
        short stringLength = readShort(reader);
        String resultString;
        if (stringLength < 0) {
            resultString = null;
        } else if (stringLength == 0) {
            resultString = "";
        } else {
            if (stringLength >= MAX_EXPECTED_LENGTH_FOR_STRINGS) {
                throw new PackException(ErrorReason.INVALID_PACK);
            }

            try {
                int bytesRead = readFully(reader, stringBuffer, stringLength);
                // A short read means the stream ended inside the string, so it fails as
                // INVALID_PACK instead of returning a partial value.
                if (bytesRead < stringLength) {
                    throw new IOException("String smaller than expected. Expected:" + stringLength
                            + ", Found:" + bytesRead);
                }
                // Interned so that repeated strings share one instance
                resultString = new String(stringBuffer, 0, stringLength).intern();
            } catch (IOException e) {
                throw new PackException(ErrorReason.INVALID_PACK, e);
            }
        }
        return resultString;
    }

    /**
     * Builds the value from four bytes, least significant first: bytes 01 02 00 00 give 0 after
     * the top two steps, then (0+2)<<8 = 512, then 512+1 = 513.
     */
    public static int readInt(InputStream reader) throws PackException {
        try {
            int bytesRead = readFully(reader, intBuffer, 4);
            if (bytesRead < 4) {
                throw new IOException("int needs 4 bytes, found:" + bytesRead);
            }
            // Masking with 0xff stops bytes above 0x7F from sign-extending into the higher bits.
            int i1 = (int) intBuffer[0] & 0xff;
            int i2 = (int) intBuffer[1] & 0xff;
            int i3 = (int) intBuffer[2] & 0xff;
            int i4 = (int) intBuffer[3] & 0xff;

            return (((((i4 << 8) + i3) << 8) + i2) << 8) + i1;
        } catch (IOException e) {
            throw new PackException(ErrorReason.INVALID_PACK, e);
        }
    }

    /**
     * Two bytes with the low byte first; the cast back to short keeps the sign, so 0xFF 0xFF gives
     * -1, which the length-prefixed readers treat as null.
     */
    public static short readShort(InputStream reader) throws PackException {
        try {
            int bytesRead = readFully(reader, shortBuffer, 2);
            if (bytesRead < 2) {
                throw new IOException("short needs 2 bytes, found:" + bytesRead);
            }
            int i1 = (int) shortBuffer[0] & 0xff;
            int i2 = (int) shortBuffer[1] & 0xff;
            return (short) ((i2 << 8) + i1);
        } catch (IOException e) {
            throw new PackException(ErrorReason.INVALID_PACK, e);
        }
    }

    /**
     * Reads a short count followed by that many strings, and each element may itself be null or
     * empty. Counts 1 to 31 are read, while 32 or more fail with INVALID_PACK.
     */
    public static String[] readStringArray(InputStream reader) throws PackException {
        short arrayLength = readShort(reader);
        String[] list;
        if (arrayLength < 0) {
            list = null;
        } else if (arrayLength == 0) {
            list = new String[0];
        } else {
            if (arrayLength >= MAX_EXPECTED_LENGTH_FOR_STRING_ARRAYS) {
                throw new PackException(ErrorReason.INVALID_PACK);
            }
            list = new String[arrayLength];
            for (short i = 0; i < arrayLength; i++) {
                list[i] = readString(reader);
            }
        }
        return list;
    }

    /**
     * Uses the same layout as string arrays, but each element is a two-byte short, with the same
     * 31-element limit.
     */
    public static short[] readShortArray(InputStream reader) throws PackException {
        short arrayLength = readShort(reader);
        short[] list;
        if (arrayLength < 0) {
            list = null;
        } else if (arrayLength == 0) {
            list = new short[0];
        } else {
            if (arrayLength >= MAX_EXPECTED_LENGTH_FOR_SHORT_ARRAYS) {
                throw new PackException(ErrorReason.INVALID_PACK);
            }
            list = new short[arrayLength];
            for (short i = 0; i < arrayLength; i++) {
                list[i] = readShort(reader);
            }
        }
        return list;
    }

    /**
     * Looks up the constant by its exact stored name, so renaming a PackType constant makes
     * existing packs fail with INCOMPATIBLE_PACK. A null name gives the same reason, and an
     * INVALID_PACK from the string read passes through the catch unchanged.
     */
    public static PackType readPackType(InputStream reader) throws PackException {
        try {
            String name = readString(reader);
            if (name == null) {
                throw new PackException(ErrorReason.INCOMPATIBLE_PACK);
            }
            return PackType.valueOf(name);
        } catch (IllegalArgumentException e) {
            throw new PackException(ErrorReason.INCOMPATIBLE_PACK);
        }
    }

    /**
     * Does the same name lookup as readPackType, against ScrambleType.
     */
    public static ScrambleType readScrambleType(InputStream reader) throws PackException {
        try {
            String name = readString(reader);
            if (name == null) {
                throw new PackException(ErrorReason.INCOMPATIBLE_PACK);
            }
            return ScrambleType.valueOf(name);
        } catch (IllegalArgumentException e) {
            throw new PackException(ErrorReason.INCOMPATIBLE_PACK);
        }
    }

    /**
     * Does the same name lookup as readPackType, against ZipType.
     */
    public static ZipType readZipType(InputStream reader) throws PackException {
        try {
            String name = readString(reader);
            if (name == null) {
                throw new PackException(ErrorReason.INCOMPATIBLE_PACK);
            }
            return ZipType.valueOf(name);
        } catch (IllegalArgumentException e) {
            throw new PackException(ErrorReason.INCOMPATIBLE_PACK);
        }
    }

    /**
     * Reads a block with an int length prefix and no upper cap; a negative length means null and
     * zero means empty.
     */
    public static byte[] readByteArray(InputStream reader) throws PackException {
        int arrayLength = readInt(reader);
        byte[] list;
        if (arrayLength < 0) {
            list = null;
        } else if (arrayLength == 0) {
            list = new byte[0];
        } else {
            try {
                // The initial capacity is limited to what the stream reports as available, so a
                // huge declared length does not allocate memory before the data shows it exists.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(
                        Math.max(0, Math.min(arrayLength, reader.available())));
                // Reads in chunks of at most 8192 bytes; a length of 20000 is read as 8192, 8192
                // and 3616 when each read fills its request.
                byte[] chunk = new byte[Math.min(arrayLength, BYTE_ARRAY_READ_CHUNK)];
                int bytesRead = 0;
                while (bytesRead < arrayLength) {
                    int n = reader.read(chunk, 0, Math.min(chunk.length, arrayLength - bytesRead));
                    if (n < 0) {
                        break;
                    }
                    bos.write(chunk, 0, n);
                    bytesRead += n;
                }
                // Reaching the end of the stream before the declared length counts as corrupt
                // input, and the bytes already gathered are dropped.
                if (bytesRead < arrayLength) {
                    throw new IOException("Byte array smaller than expected. Expected:"
                            + arrayLength + ", Found:" + bytesRead);
                }
                list = bos.toByteArray();
            } catch (IOException e) {
                throw new PackException(ErrorReason.INVALID_PACK, e);
            }
        }
        return list;
    }

    /**
     * Loops because read may return fewer bytes than asked; it stops at end of stream and returns
     * the count actually read, which each caller compares with the length it needs.
     */
    private static int readFully(InputStream reader, byte[] buffer, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int n = reader.read(buffer, total, length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }
}
