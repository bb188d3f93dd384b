package com.talvenor.spellmeright.view;

public final class SpellConstants {
    // Speed (wait time between frames in millis).
    public static final int SPEED = 7; // milliseconds
    public static final int GAP_BETWEEN_ROWS = 10;
    
    /**
     * Mutable static; SpellCanvas compares the top bar size against it for hint placement.
     */
    public static int LPR;
    static { // static initializer
        LPR = 8;
    }    
    
}
