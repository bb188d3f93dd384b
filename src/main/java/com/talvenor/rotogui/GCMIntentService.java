/*
 * Configures the push-message intent service entirely through its superclass constructor, using
 * PushConfig values, the shared auth store and the gcm_message string.
 */
package com.talvenor.rotogui;

import com.talvenor.rotogui.push.PushConfig;
import com.rentaro.push.PushIntentService;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends PushIntentService {

    public GCMIntentService()
    {
        super(PushConfig.getAppKey(), RotoGuiActivity.AUTH_STORE, R.string.gcm_message,
                PushConfig.getAppIconResId(), PushConfig.getAppNameResId(),
                PushConfig.getMainActivityClass(), PushConfig.getNotificationTag());
    }
}
