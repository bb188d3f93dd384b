/*
 * Holds one app event so the packs presenter can post it to its Handler; when run, it hands the
 * event to the presenter's app event handler.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.control.AppEvent;

class EventPostRunnable implements Runnable {
    final ViewPresenterPacks presenter;
    private final AppEvent event;

    EventPostRunnable(ViewPresenterPacks viewPresenterPacks, AppEvent event) {
        this.presenter = viewPresenterPacks;
        this.event = event;
    }

    @Override
    public void run() {
        presenter.appEventHandler.handleEvent(event);
    }
}
