/*
 * Names the three failure kinds a pack read can report, each with a fixed message that
 * PackException returns as its own.
 */
package com.talvenor.pack.storage;

public enum ErrorReason {

    UPGRADE_ENGINE("Version mismatch."),
    INCOMPATIBLE_PACK("Incompatible pack."),
    INVALID_PACK("Invalid pack contents.");

    private final String message;

    ErrorReason(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }
}
