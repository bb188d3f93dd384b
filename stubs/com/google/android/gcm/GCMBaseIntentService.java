package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

/**
 * Stand-in for GCMBaseIntentService of the GCM client library: the app's service that GCM
 * delivers to (see GCMRegistrar). A registration intent stores the new id and calls onRegistered,
 * or clears it and calls onUnregistered; any other intent is a push message and reaches onMessage,
 * or onDeletedMessages when its "message_type" extra is "deleted_messages" (int extra
 * "total_deleted").
 */
public abstract class GCMBaseIntentService extends IntentService {

  protected GCMBaseIntentService(String... senderIds) {
    super("GCMIntentService" + Arrays.toString(senderIds));
  }

  @Override
  protected final void onHandleIntent(Intent intent) {
    Context context = getApplicationContext();
    if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
      String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
      if (regId != null) {
        GCMRegistrar.setRegistrationId(context, regId);
        onRegistered(context, regId);
      } else {
        GCMRegistrar.setRegistrationId(context, "");
        onUnregistered(context, intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED));
      }
    } else if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
      onDeletedMessages(context, intent.getIntExtra("total_deleted", 0));
    } else {
      onMessage(context, intent);
    }
  }

  protected abstract void onRegistered(Context context, String registrationId);

  protected abstract void onUnregistered(Context context, String registrationId);

  protected abstract void onMessage(Context context, Intent intent);

  protected void onDeletedMessages(Context context, int total) {
  }

  protected abstract void onError(Context context, String errorId);

  /** Errors are never reported by this stand-in; a recoverable one would be retried. */
  protected boolean onRecoverableError(Context context, String errorId) {
    return true;
  }
}
