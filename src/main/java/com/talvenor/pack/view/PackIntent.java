/*
 * Pairs each pack intent with a request code and an action string.
 */
package com.talvenor.pack.view;

/**
 * Enum holding information about intent actions for packs
 */
public enum PackIntent {
    PACK_SEND(0,
            "com.talvenor.spellmeright.wordpack.PACK_SEND");

    private final int requestCode;
    private final String action;

    PackIntent(int requestCode, String action) {
        this.requestCode = requestCode;
        this.action = action;
    }

    public final String getAction() {
        return action;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    /**
     * Exact, case-sensitive comparison; a null argument returns false.
     */
    public final boolean isMatchingIntentAction(String intentAction) {
        return action.equals(intentAction);
    }
}
