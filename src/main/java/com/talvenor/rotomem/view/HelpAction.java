package com.talvenor.rotomem.view;

/**
 * Actions associated with the clicks on one of the widgets/buttons on the Help
 * Screen
 */
public enum HelpAction {
    /**
     * Each value matches one button on the Help screen.
     */
    PRIVACY_POLICY, TERMS_OF_SERVICE, LEARN_TO_PLAY, CUSTOMER_SUPPORT
}
