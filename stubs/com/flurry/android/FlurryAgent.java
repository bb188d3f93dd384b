package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent: sessions, events and errors go to Android's log
 * (tag "FlurryAgent") instead of an analytics service.
 */
public final class FlurryAgent {

  private static final String TAG = "FlurryAgent";

  private FlurryAgent() {
  }

  public static void onStartSession(Context context, String apiKey) {
    Log.i(TAG, "session start " + apiKey);
  }

  public static void onEndSession(Context context) {
    Log.i(TAG, "session end");
  }

  public static void onEvent(String eventId, Map<String, String> parameters) {
    logEvent(eventId, parameters);
  }

  public static void logEvent(String eventId) {
    Log.i(TAG, "event " + eventId);
  }

  public static void logEvent(String eventId, Map<String, String> parameters) {
    Log.i(TAG, "event " + eventId + " " + parameters);
  }

  public static void onError(String errorId, String message, String errorClass) {
    Log.e(TAG, "error " + errorId + " (" + errorClass + "): " + message);
  }
}
