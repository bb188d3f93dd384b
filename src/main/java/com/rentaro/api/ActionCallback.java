package com.rentaro.api;

import playn.core.PlayN;

/**
 * Receives the outcome of an asynchronous action. By default a failure is
 * logged as a warning and reported as a {@code null} success.
 */
public abstract class ActionCallback<T> {

    /**
     * @param msg warning message
     * @param e warning exception
     */
    public final <E extends Enum> void onFailure(E msg, Throwable e) {
        // A null enum gives a null code, otherwise its toString is used.
        String code = null;
        if (msg == null) {
            code = null;
        } else {
            code = msg.toString();
        }
        onFailure(code, e);
    }

    /**
     * @param msg warning message
     * @param e warning exception
     */
    public void onFailure(String msg, Throwable e) {
        // Unless overridden, a failure reaches onSuccess as null, so onSuccess must accept null.
        PlayN.log().warn("Exception: " + msg, e);
        onSuccess(null);
    }

    /**
     * @param result result for convenience in subclasses for maintaining result
     */
    public abstract void onSuccess(T result);
}
