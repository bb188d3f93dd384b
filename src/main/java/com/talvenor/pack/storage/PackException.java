/*
 * Checked exception that carries an ErrorReason and an optional cause; its message is always the
 * reason's message.
 */
package com.talvenor.pack.storage;

public final class PackException extends Exception {

    private static final long serialVersionUID = -3557680888333008642L;
    private final ErrorReason reason;
    private final Throwable cause;

    public PackException(ErrorReason reason) {
        this(reason, null);
    }

    public PackException(ErrorReason reason, Throwable cause) {
        this.reason = reason;
        this.cause = cause;
    }

    public final ErrorReason getReason() {
        return reason;
    }

    public final Throwable getCauseException() {
        return cause;
    }

    /**
     * The message comes only from the reason, so the cause's text is not included.
     */
    @Override
    public final String getMessage() {
        return reason.getMessage();
    }
}
