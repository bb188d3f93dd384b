/*
 * Names the top and bottom letter bars, and getOther returns the opposite bar.
 */
package com.talvenor.rotomem.rentaro;

public enum LettersBarType
{
    TOP,
    BOTTOM;

    public final LettersBarType getOther()
    {
        return this == TOP ? BOTTOM : TOP;
    }
}
