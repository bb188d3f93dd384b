/*
 * Two boolean flags, for a debug bar and for tracing, both off by default.
 */
package com.talvenor.rotogui;

import com.rentaro.common.flags.Flag;

public final class FlagsRotoGui {
    public static final Flag<Boolean> SHOW_DEBUG_BAR = Flag.createFlag(false);
    public static final Flag<Boolean> ENABLE_TRACING = Flag.createFlag(false);
}
