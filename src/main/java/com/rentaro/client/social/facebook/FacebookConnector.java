/*
 * Posts the text from the confirm dialog to the user's Facebook wall, and posts the score too when
 * the flag allows it, using the Facebook Android SDK. The constructor restores a saved session and
 * registers a listener with SessionEvents. Posting first checks the session; if it is not valid,
 * the user logs in and the post is retried once login completes. Requests run on a separate
 * thread, their responses go to standard output and I/O failures go to MyDebug.
 */
package com.rentaro.client.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.rentaro.client.social.SocialConnectorBase;
import com.rentaro.common.debug.MyDebug;
import com.rentaro.common.flags.Flag;
import com.rentaro.stats.Statistics;

import java.io.IOException;

public final class FacebookConnector extends SocialConnectorBase {

  private static final Flag<Boolean> ENABLE_SCORES_POSTING = Flag.createFlag(false);

  /**
   * Computed once when the class loads; with score posting off, publish_actions is left out.
   */
  private static final String[] FACEBOOK_PERMISSIONS = ENABLE_SCORES_POSTING.get()
      ? new String[] { "publish_stream", "publish_actions", "friends_online_presence" }
      : new String[] { "publish_stream", "friends_online_presence" };

  /**
   * Each connector registers one of these for auth and logout events; all its callbacks do
   * nothing.
   */
  static final class MySessionListener implements SessionEvents.AuthListener,
      SessionEvents.LogoutListener {

    final FacebookConnector connector;

    MySessionListener(final FacebookConnector connector) {
      this.connector = connector;
    }

    @Override
    public final void onAuthSucceed() {}

    @Override
    public final void onAuthFail(String error) {}

    @Override
    public final void onLogoutBegin() {}

    @Override
    public final void onLogoutFinish() {}

  }

  /**
   * Subclasses supply onComplete; Facebook and dialog errors are printed and cancel is ignored.
   * The no-argument constructor leaves connector null.
   */
  public static abstract class BaseDialogListener implements DialogListener {

    final FacebookConnector connector;

    public BaseDialogListener() {
      this(null);
    }

    public BaseDialogListener(final FacebookConnector connector) {
      this.connector = connector;
    }

    @Override
    public void onFacebookError(FacebookError fbError) {
      MyDebug.print(fbError);
    }

    @Override
    public void onError(DialogError error) {
      MyDebug.print(error);
    }

    @Override
    public void onCancel() {}
  }

  private final MySessionListener mSessionListener;
  private final Facebook facebook;
  private final String[] permissions;

  /**
   * Returns a copy so callers cannot change the shared static array.
   */
  public static String[] getPermissions() {
    return FACEBOOK_PERMISSIONS.clone();
  }

  public FacebookConnector(String facebookAppId, Activity activity, Statistics metrics) {
    // Restores the session through the application context rather than the activity.
    this(facebookAppId, activity, metrics, activity.getApplicationContext(), FACEBOOK_PERMISSIONS);
  }

  public FacebookConnector(String facebookAppId, Activity activity, Statistics metrics, Context context, String[] permissions) {
    super(activity, metrics, "Post on Facebook Wall?", "Post");
    this.permissions = permissions;
    facebook = new Facebook(facebookAppId);
    mSessionListener = new MySessionListener(this);
    // Loads any stored session before first use, so isSessionValid can be true without a new
    // login.
    SessionStore.restore(facebook, context);
    SessionEvents.addAuthListener(mSessionListener);
    SessionEvents.addLogoutListener(mSessionListener);
  }

  @Override
  protected final void postScoreAndMessage(final int score, final String message) {
    metrics.recordEvent("Rentaro Facebook Accepted");
    if (facebook.isSessionValid()) {
      // The requests go over the network, which Android refuses on the main thread.
      new Thread() {
        @Override
        public void run() {
          // The score request runs first, and a failure there does not stop the wall post because
          // each request catches its own IOException.
          if (ENABLE_SCORES_POSTING.get()) {
            postToScoresApi(score);
          }
          postToWall(message);
        }
      }.start();
    } else {
      // Once login completes, this method runs again with the same score and message and, with the
      // session now valid, posts them.
      login(new BaseDialogListener(this) {
        @Override
        public void onComplete(Bundle values) {
          postScoreAndMessage(score, message);
        }
      });
    }
  }

  @Override
  public final void postCanceled() {
    metrics.recordEvent("Rentaro Facebook Canceled");
  }

  private void postToScoresApi(int score) {
    Bundle b = new Bundle();
    b.putString("score", String.valueOf(score));
    try {
      String response = facebook.request("me/scores", b, "POST");
      System.out.println(response);
    } catch (IOException e) {
      MyDebug.print(e);
    }
  }

  private void postToWall(String message) {
    Bundle b = new Bundle();
    b.putString("message", message);
    try {
      String response = facebook.request("me/feed", b, "POST");
      System.out.println(response);
    } catch (IOException e) {
      MyDebug.print(e);
    }
  }

  /**
   * Does nothing when a session is already valid, so the listener is not called in that case.
   */
  public final void login(DialogListener listener) {
    if (!facebook.isSessionValid()) {
      facebook.authorize(activity, permissions, -1, listener);
    }
  }

}
