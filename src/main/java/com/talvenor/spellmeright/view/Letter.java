/*
 * Lists the letters the game can show: 26 plain Latin letters plus seven accented or tilde forms,
 * each tying a drawable resource id to its lower- and upper-case character. Lookup by character
 * goes through valueOf(char, Resources), which also decodes and caches that constant's bitmap.
 * getImage therefore works only for constants that were first obtained through valueOf. fromWord
 * turns a string into letters one character at a time using the same lookup.
 */
package com.talvenor.spellmeright.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rentaro.common.debug.MyPreconditions;

public enum Letter {
    A(com.talvenor.spellmeright.R.drawable.z_biga, 'a', 'A'),
    B(com.talvenor.spellmeright.R.drawable.z_bigb, 'b', 'B'),
    C(com.talvenor.spellmeright.R.drawable.z_bigc, 'c', 'C'),
    D(com.talvenor.spellmeright.R.drawable.z_bigd, 'd', 'D'),
    E(com.talvenor.spellmeright.R.drawable.z_bige, 'e', 'E'),
    F(com.talvenor.spellmeright.R.drawable.z_bigf, 'f', 'F'),
    G(com.talvenor.spellmeright.R.drawable.z_bigg, 'g', 'G'),
    H(com.talvenor.spellmeright.R.drawable.z_bigh, 'h', 'H'),
    I(com.talvenor.spellmeright.R.drawable.z_bigi, 'i', 'I'),
    J(com.talvenor.spellmeright.R.drawable.z_bigj, 'j', 'J'),
    K(com.talvenor.spellmeright.R.drawable.z_bigk, 'k', 'K'),
    L(com.talvenor.spellmeright.R.drawable.z_bigl, 'l', 'L'),
    M(com.talvenor.spellmeright.R.drawable.z_bigm, 'm', 'M'),
    N(com.talvenor.spellmeright.R.drawable.z_bign, 'n', 'N'),
    O(com.talvenor.spellmeright.R.drawable.z_bigo, 'o', 'O'),
    P(com.talvenor.spellmeright.R.drawable.z_bigp, 'p', 'P'),
    Q(com.talvenor.spellmeright.R.drawable.z_bigq, 'q', 'Q'),
    R(com.talvenor.spellmeright.R.drawable.z_bigr, 'r', 'R'),
    S(com.talvenor.spellmeright.R.drawable.z_bigs, 's', 'S'),
    T(com.talvenor.spellmeright.R.drawable.z_bigt, 't', 'T'),
    U(com.talvenor.spellmeright.R.drawable.z_bigu, 'u', 'U'),
    V(com.talvenor.spellmeright.R.drawable.z_bigv, 'v', 'V'),
    W(com.talvenor.spellmeright.R.drawable.z_bigw, 'w', 'W'),
    X(com.talvenor.spellmeright.R.drawable.z_bigx, 'x', 'X'),
    Y(com.talvenor.spellmeright.R.drawable.z_bigy, 'y', 'Y'),
    Z(com.talvenor.spellmeright.R.drawable.z_bigz, 'z', 'Z'),
    A_ACUTE(com.talvenor.spellmeright.R.drawable.z_biga_acute, 'á', 'Á'),
    E_ACUTE(com.talvenor.spellmeright.R.drawable.z_bige_acute, 'é', 'É'),
    I_ACUTE(com.talvenor.spellmeright.R.drawable.z_bigi_acute, 'í', 'Í'),
    N_TILDE(com.talvenor.spellmeright.R.drawable.z_bign_tilde, 'ñ', 'Ñ'),
    O_ACUTE(com.talvenor.spellmeright.R.drawable.z_bigo_acute, 'ó', 'Ó'),
    U_ACUTE(com.talvenor.spellmeright.R.drawable.z_bigu_acute, 'ú', 'Ú'),
    U_DIAERESIS(com.talvenor.spellmeright.R.drawable.z_bigu_diaeresis, 'ü', 'Ü');

    /**
     * Enum constants are single instances, so the cached bitmap is shared by every bar entry that
     * holds this letter; it stays null until valueOf first finds this constant.
     */
    private Bitmap image = null;
    private final int resourceId;
    private final char lower;
    private final char upper;


    Letter(int resourceId, char lower, char upper) {
        this.resourceId = resourceId;
        this.lower = lower;
        this.upper = upper;
    }

    /**
     * Matches either case, so 'q' and 'Q' both match Q, but the comparison is exact, so 'a' does
     * not match A_ACUTE.
     */
    public final boolean isChar(char ch) {
        return (ch == upper || ch == lower);
    }

    @Override
    public final String toString() {
        // Gives the upper-case form only, e.g. E_ACUTE gives "É"; LettersBar.getWord appends
        // letters through this, so the words built from bars are upper-case.
        return String.valueOf(upper);
    }

    public final Bitmap getImage() {
        // Fails when loadImage has not yet run for this constant, that is, when no valueOf call
        // has returned it.
        MyPreconditions.checkNotNull(image);
        return image;
    }

    private void loadImage(Resources resources) {
        // The null check makes later lookups of the same letter reuse the decoded bitmap instead
        // of decoding the resource again.
        if (image == null) {
            image = BitmapFactory.decodeResource(resources, resourceId);
        }
    }

    /**
     * @param ch
     * @param res
     * @return null if not found
     */
    public static Letter valueOf(char ch, Resources res) {
        Letter result = null;
        // Scans the constants in declaration order and stops at the first match, so only the
        // matching letter has its bitmap loaded.
        for (Letter letter : values()) {
            if (letter.isChar(ch)) {
                result = letter;
                letter.loadImage(res);
                break;
            }
        }
        // result stays null for any character not listed, such as a digit or space; this is
        // reported through MyPreconditions.fail, and null is returned if that call returns.
        if (result == null) {
            MyPreconditions.fail("Invalid char: " + ch);
        }
        return result;
    }

    /**
     * @param s
     * @param res
     * @return array with null for unknown Letters
     */
    public static Letter[] fromWord(String s, Resources res) {
        // Gives one slot per character, in order, e.g. "Ño" gives [N_TILDE, O]; each slot comes
        // from valueOf, so each found letter also has its image loaded.
        final char[] chars = s.toCharArray();
        final Letter[] letters = new Letter[chars.length];
        for (int i = 0; i < chars.length; i++) {
            letters[i] = valueOf(chars[i], res);
        }
        return letters;
    }
}
