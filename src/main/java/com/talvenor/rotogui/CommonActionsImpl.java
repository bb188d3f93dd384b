/*
 * Implements the shared exit action by forwarding it to the app's event handler as an EXIT_APP
 * event, leaving the actual shutdown to whatever handles that event.
 */
package com.talvenor.rotogui;

import com.talvenor.rotomem.guiactions.CommonActions;
import com.talvenor.rotomem.control.AppEvent;
import com.codegoogle.presento.control.AppEventHandler;

public final class CommonActionsImpl extends CommonActions {

    private final AppEventHandler eventHandler;

    public CommonActionsImpl(AppEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public final void exitApplication() {
        eventHandler.handleEvent(AppEvent.EXIT_APP);
    }
}
