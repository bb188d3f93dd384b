package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for GCMRegistrar of the GCM client library (push registration with Google's cloud
 * messaging). No Google service: register makes a registration id on this device and, as GCM
 * does, delivers it in a registration intent to the app's service (the service in the app's
 * manifest that extends GCMBaseIntentService), which stores it and calls onRegistered;
 * unregister delivers the unregistration the same way. The id and the registered-on-server flag
 * (set by the app once its push server has the id) are kept in the shared preferences
 * "com.google.android.gcm".
 */
public final class GCMRegistrar {

  static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
  static final String EXTRA_REGISTRATION_ID = "registration_id";
  static final String EXTRA_UNREGISTERED = "unregistered";

  private GCMRegistrar() {
  }

  public static void register(Context context, String... senderIds) {
    deliver(context, new Intent(ACTION_REGISTRATION)
        .putExtra(EXTRA_REGISTRATION_ID, "local-" + UUID.randomUUID()));
  }

  public static void unregister(Context context) {
    deliver(context, new Intent(ACTION_REGISTRATION)
        .putExtra(EXTRA_UNREGISTERED, getRegistrationId(context)));
  }

  /** The empty string while the device is not registered. */
  public static String getRegistrationId(Context context) {
    return prefs(context).getString("regId", "");
  }

  public static boolean isRegisteredOnServer(Context context) {
    return prefs(context).getBoolean("onServer", false);
  }

  public static void setRegisteredOnServer(Context context, boolean flag) {
    prefs(context).edit().putBoolean("onServer", flag).commit();
  }

  /** Nothing is held between calls, so there is nothing to release. */
  public static void onDestroy(Context context) {
  }

  static void setRegistrationId(Context context, String regId) {
    prefs(context).edit().putString("regId", regId).commit();
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
  }

  /** As with GCM, nothing arrives when the manifest declares no such service; a warning is logged. */
  private static void deliver(Context context, Intent intent) {
    try {
      ServiceInfo[] services = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
      for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
        if (GCMBaseIntentService.class.isAssignableFrom(
            Class.forName(service.name, false, context.getClassLoader()))) {
          context.startService(intent.setClassName(context, service.name));
          return;
        }
      }
    } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
      Log.w("GCMRegistrar", e);
    }
    Log.w("GCMRegistrar", "No GCMBaseIntentService in the manifest of " + context.getPackageName());
  }
}
