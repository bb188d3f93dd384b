/*
 * Holds a single intent action value and the extra key under which it is passed.
 */
package com.talvenor.pack.view;

public enum PackAction {
    SEND_PACK;

    public static final String INTENT_KEY = "PackAction";
}
