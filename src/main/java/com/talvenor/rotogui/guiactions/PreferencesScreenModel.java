/*
 * Bridges the preferences screen and the mutable app config: getters read current values for
 * display, and savePreferences copies the screen's values back.
 */
package com.talvenor.rotogui.guiactions;

import com.talvenor.rotogui.view.ViewControllerCommon;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.client.android.PreferencesModel;

public final class PreferencesScreenModel {

    private final AppEventHandler eventHandler;
    private final AppConfigMutable appConfig;

    public PreferencesScreenModel(AppEventHandler eventHandler, AppConfigMutable appConfig) {
        this.eventHandler = eventHandler;
        this.appConfig = appConfig;
    }

    public final void savePreferences(PreferencesModel model) {
        appConfig.setShowMultiplayerGuide(model.isShowMultiplayerGuide());
        appConfig.setUserName(model.getUserName());
        // Saving is only requested when setting the two values actually changed the config, so an
        // unchanged screen fires no SAVE_APP_CONFIG event.
        if (appConfig.isChanged()) {
            eventHandler.handleEvent(ViewControllerCommon.SAVE_APP_CONFIG);
        }
    }

    public final boolean isShowMultiplayerGuide() {
        return appConfig.isShowMultiplayerGuide();
    }

    public final String getUserName() {
        return appConfig.getUserName();
    }
}
