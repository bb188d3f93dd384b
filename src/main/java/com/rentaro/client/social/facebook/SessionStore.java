/*
 * Writes, reads back and erases a Facebook object's token and expiry in one private preferences
 * file. restore reads what save wrote, and clear removes both values.
 */
package com.rentaro.client.social.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * Keeps the Facebook session, its access token and expiry, in the app's private preferences, so
 * that a later launch restores it.
 */
public final class SessionStore {

  private static final String KEY = "facebook-session";
  private static final String TOKEN = "access_token";
  private static final String EXPIRES = "expires_in";

  public static void save(Facebook session, Context context) {
    // commit writes synchronously before returning, so a restore on the next launch sees these
    // values.
    context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit()
        .putString(TOKEN, session.getAccessToken())
        .putLong(EXPIRES, session.getAccessExpires())
        .commit();
  }

  public static void restore(Facebook session, Context context) {
    SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    // With nothing saved, the session gets a null token and an expiry of 0 rather than keeping its
    // earlier values.
    session.setAccessToken(prefs.getString(TOKEN, null));
    session.setAccessExpires(prefs.getLong(EXPIRES, 0));
  }

  public static void clear(Context context) {
    context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
  }

}
