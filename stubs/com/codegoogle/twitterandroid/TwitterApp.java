package com.codegoogle.twitterandroid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Twitter sign-in library's TwitterApp. No network: authorize signs in at once
 * as the local user (the "user.name" system property), keeping the access token in the app's
 * shared preferences "twitter" until resetAccessToken; updateStatus records the status in this
 * process (getStatuses reads them) and refuses one already posted, as Twitter refuses a
 * duplicate.
 */
public class TwitterApp {

  private static final List<String> STATUSES = new ArrayList<String>();

  private final SharedPreferences prefs;
  private TwitterAuthListener listener;

  public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
    prefs = activity.getSharedPreferences("twitter", Context.MODE_PRIVATE);
  }

  public void setListener(TwitterAuthListener listener) {
    this.listener = listener;
  }

  public boolean hasAccessToken() {
    return prefs.getString("access_token", null) != null;
  }

  public void authorize() {
    String user = System.getProperty("user.name");
    prefs.edit().putString("access_token", UUID.randomUUID().toString()).commit();
    if (listener != null) {
      listener.onComplete(user);
    }
  }

  public void resetAccessToken() {
    prefs.edit().remove("access_token").commit();
  }

  public void updateStatus(String status) throws Exception {
    if (!hasAccessToken()) {
      throw new IllegalStateException("Not signed in to Twitter");
    }
    synchronized (STATUSES) {
      if (STATUSES.contains(status)) {
        throw new Exception("Status is a duplicate.");
      }
      STATUSES.add(status);
    }
  }

  /** The statuses posted in this process, oldest first. */
  public static List<String> getStatuses() {
    synchronized (STATUSES) {
      return new ArrayList<String>(STATUSES);
    }
  }
}
