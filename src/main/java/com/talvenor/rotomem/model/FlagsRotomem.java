/*
 * App-wide flags: whether EULA acceptance is required, the current EULA version (initially 1), and
 * a fixed score-acceleration switch.
 */
package com.talvenor.rotomem.model;

import com.rentaro.common.flags.Flag;

public final class FlagsRotomem {
    public final static Flag<Boolean> REQUIRE_EULA_ACCEPT = Flag.createFlag(true);
    public final static Flag<Integer> CURRENT_EULA_VERSION = Flag.createFlag(1);

    public static final boolean SCORE_ACCELERATION = false;

}
