/*
 * Escapes text for HTML one character at a time. A 256-slot table built once gives named entities
 * or padded numeric ones for most punctuation and Latin-1 characters, while digits and ASCII
 * letters stay as they are. Above that range, only the euro sign and a small fixed set of
 * characters are replaced, the set as numeric entities; every other character is copied unchanged.
 */
package com.rentaro.common.web;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Arrays;

public final class HtmlUtils {

    /**
     * Must stay sorted ascending, since getEscapedValue looks characters up with a binary search.
     */
    private static char[] MAPPED_TO_OWN_VALUE = new char[]{'\u0152', '\u0153', '\u0160', '\u0161', '\u0178',
            '\u0192', '\u2013', '\u2014', '\u2018', '\u2019', '\u201a', '\u201c', '\u201d', '\u201e', '\u2020',
            '\u2021', '\u2022', '\u2026', '\u2030', '\u2122',};

    /**
     * Built once when the class loads; index is the character code, and null means the character
     * is copied unchanged.
     */
    private final static String[] MAPPED_TO_SPECIAL_NAME = createMap();

    /**
     * Ranges are end-exclusive, so each named entity fills the slot right after a range. For
     * example, 0x20 to 0x22 covers 0x20 and 0x21, then 0x22 gets "&quot;". Digits, ASCII letters
     * and control chars other than tab stay null.
     */
    private static String[] createMap() {
        String[] newArray = new String[256];

        // Tab is the only control character given an entity.
        newArray[0x09] = getCharEntity(0x09);
        setCharEntities(newArray, 0x20, 0x22);
        newArray[0x22] = "&quot;";
        setCharEntities(newArray, 0x23, 0x26);
        newArray[0x26] = "&amp;";
        // Covers the apostrophe through the slash, so digits 0x30 to 0x39 stay unescaped.
        setCharEntities(newArray, 0x27, 0x30);
        // 0x3a and 0x3b get numeric entities just before the named "&lt;".
        setCharEntities(newArray, 0x3a, 0x3c);
        newArray[0x3c] = "&lt;";
        newArray[0x3d] = getCharEntity(0x3d);
        newArray[0x3e] = "&gt;";
        // 0x3f and 0x40 are escaped, and the range stops before the uppercase letters at 0x41.
        setCharEntities(newArray, 0x3f, 0x41);
        // Punctuation between the uppercase and lowercase letters, 0x5b to 0x60.
        setCharEntities(newArray, 0x5b, 0x61);
        // 0x7b to 0x7e are escaped; 0x7f and the block 0x80 to 0x9f stay null and pass through
        // unchanged.
        setCharEntities(newArray, 0x7b, 0x7f);

        // From here every Latin-1 slot up to 0xff gets its named entity.
        newArray[0xa0] = "&nbsp;";
        newArray[0xa1] = "&iexcl;";
        newArray[0xa2] = "&cent;";
        newArray[0xa3] = "&pound;";
        newArray[0xa4] = "&curren;";
        newArray[0xa5] = "&yen;";
        newArray[0xa6] = "&brvbar;";
        newArray[0xa7] = "&sect;";
        newArray[0xa8] = "&uml;";
        newArray[0xa9] = "&copy;";
        newArray[0xaa] = "&ordf;";
        newArray[0xab] = "&laquo;";
        newArray[0xac] = "&not;";
        newArray[0xad] = "&shy;";
        newArray[0xae] = "&reg;";
        newArray[0xaf] = "&macr;";
        newArray[0xb0] = "&deg;";
        newArray[0xb1] = "&plusmn;";
        newArray[0xb2] = "&sup2;";
        newArray[0xb3] = "&sup3;";
        newArray[0xb4] = "&acute;";
        newArray[0xb5] = "&micro;";
        newArray[0xb6] = "&para;";
        newArray[0xb7] = "&middot;";
        newArray[0xb8] = "&cedil;";
        newArray[0xb9] = "&sup1;";
        newArray[0xba] = "&ordm;";
        newArray[0xbb] = "&raquo;";
        newArray[0xbc] = "&frac14;";
        newArray[0xbd] = "&frac12;";
        newArray[0xbe] = "&frac34;";
        newArray[0xbf] = "&iquest;";
        newArray[0xc0] = "&Agrave;";
        newArray[0xc1] = "&Aacute;";
        newArray[0xc2] = "&Acirc;";
        newArray[0xc3] = "&Atilde;";
        newArray[0xc4] = "&Auml;";
        newArray[0xc5] = "&Aring;";
        newArray[0xc6] = "&AElig;";
        newArray[0xc7] = "&Ccedil;";
        newArray[0xc8] = "&Egrave;";
        newArray[0xc9] = "&Eacute;";
        newArray[0xca] = "&Ecirc;";
        newArray[0xcb] = "&Euml;";
        newArray[0xcc] = "&Igrave;";
        newArray[0xcd] = "&Iacute;";
        newArray[0xce] = "&Icirc;";
        newArray[0xcf] = "&Iuml;";
        newArray[0xd0] = "&ETH;";
        newArray[0xd1] = "&Ntilde;";
        newArray[0xd2] = "&Ograve;";
        newArray[0xd3] = "&Oacute;";
        newArray[0xd4] = "&Ocirc;";
        newArray[0xd5] = "&Otilde;";
        newArray[0xd6] = "&Ouml;";
        newArray[0xd7] = "&times;";
        newArray[0xd8] = "&Oslash;";
        newArray[0xd9] = "&Ugrave;";
        newArray[0xda] = "&Uacute;";
        newArray[0xdb] = "&Ucirc;";
        newArray[0xdc] = "&Uuml;";
        newArray[0xdd] = "&Yacute;";
        newArray[0xde] = "&THORN;";
        newArray[0xdf] = "&szlig;";
        newArray[0xe0] = "&agrave;";
        newArray[0xe1] = "&aacute;";
        newArray[0xe2] = "&acirc;";
        newArray[0xe3] = "&atilde;";
        newArray[0xe4] = "&auml;";
        newArray[0xe5] = "&aring;";
        newArray[0xe6] = "&aelig;";
        newArray[0xe7] = "&ccedil;";
        newArray[0xe8] = "&egrave;";
        newArray[0xe9] = "&eacute;";
        newArray[0xea] = "&ecirc;";
        newArray[0xeb] = "&euml;";
        newArray[0xec] = "&igrave;";
        newArray[0xed] = "&iacute;";
        newArray[0xee] = "&icirc;";
        newArray[0xef] = "&iuml;";
        newArray[0xf0] = "&eth;";
        newArray[0xf1] = "&ntilde;";
        newArray[0xf2] = "&ograve;";
        newArray[0xf3] = "&oacute;";
        newArray[0xf4] = "&ocirc;";
        newArray[0xf5] = "&otilde;";
        newArray[0xf6] = "&ouml;";
        newArray[0xf7] = "&divide;";
        newArray[0xf8] = "&oslash;";
        newArray[0xf9] = "&ugrave;";
        newArray[0xfa] = "&uacute;";
        newArray[0xfb] = "&ucirc;";
        newArray[0xfc] = "&uuml;";
        newArray[0xfd] = "&yacute;";
        newArray[0xfe] = "&thorn;";
        newArray[0xff] = "&yuml;";

        return newArray;
    }

    private static String getEscapedValue(char ch) {
        String result = null;
        // Any character below 256 is decided by the table alone, so a null slot there means the
        // character is kept as is.
        if (ch < MAPPED_TO_SPECIAL_NAME.length) {
            result = MAPPED_TO_SPECIAL_NAME[ch];
        } else if (ch == 0x20ac) {
            // Euro sign
            result = "&euro;";
        } else if (Arrays.binarySearch(MAPPED_TO_OWN_VALUE, ch) >= 0) {
            // conserve the input ch as it does not have a special char name
            result = getCharEntity((int) ch);
        }
        return result;
    }

    public static String forHTML(String unescapedText) {
        StringBuilder escapedText = new StringBuilder();
        // An empty string yields DONE at once and returns an empty result.
        StringCharacterIterator it = new StringCharacterIterator(unescapedText);
        char ch = it.current();
        while (ch != CharacterIterator.DONE) {
            String replacement = getEscapedValue(ch);
            // For example, "<a&b>" becomes "&lt;a&amp;b&gt;", since the letters map to null.
            if (replacement != null) {
                escapedText.append(replacement);
            } else {
                escapedText.append(ch);
            }
            ch = it.next();
        }
        return escapedText.toString();
    }

    /**
     * The stop index is excluded.
     */
    private static void setCharEntities(String[] newArray, int start, int stop) {
        for (int i = start; i < stop; i++) {
            newArray[i] = getCharEntity(i);
        }
    }

    /**
     * Pads to at least three digits: 9 gives "&#009;", 38 gives "&#038;", and 8211 gives
     * "&#8211;".
     */
    private static String getCharEntity(Integer i) {
        StringBuilder entity = new StringBuilder();
        entity.append("&#");
        // Values of 100 and above get no padding.
        if (i <= 9) {
            entity.append("00");
        } else if (i <= 99) {
            entity.append("0");
        }
        entity.append(i.toString()).append(";");
        return entity.toString();
    }


    private HtmlUtils() {
        // empty
    }

}
