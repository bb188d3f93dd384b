/*
 * Image button that switches a Facebook session on and off. A tap logs out when the session is
 * valid and otherwise starts authorization, and each result is broadcast through SessionEvents.
 * The SessionListener registered in init swaps the image between the login and logout drawables
 * and saves or clears the stored session. init must run before the button is tapped, because the
 * activity, Facebook object and handler are set only there.
 */
package com.rentaro.client.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.talvenor.rotogui.R;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.rentaro.client.social.facebook.SessionEvents.AuthListener;
import com.rentaro.client.social.facebook.SessionEvents.LogoutListener;

public final class LoginButton extends ImageButton {

  /**
   * Non-static so it can change this button's image and reach mFb; onAuthSucceed saves the session
   * and onLogoutFinish clears it.
   */
  private class SessionListener implements AuthListener, LogoutListener {

    final LoginButton button;

    SessionListener(final LoginButton button) {
      this.button = button;
    }

    @Override
    public void onAuthSucceed() {
      setImageResource(R.drawable.facebook_logout_button);
      SessionStore.save(mFb, getContext());
    }

    @Override
    public void onAuthFail(String error) {
    }

    @Override
    public void onLogoutBegin() {
    }

    @Override
    public void onLogoutFinish() {
      SessionStore.clear(getContext());
      setImageResource(R.drawable.facebook_login_button);
    }
  }

  Activity mActivity;
  Facebook mFb;
  Handler mHandler;
  String[] mPermissions;
  private SessionListener mSessionListener = new SessionListener(this);

  public LoginButton(Context context) {
    super(context);
  }

  public LoginButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LoginButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Authorizes with an empty permission array.
   */
  public final void init(Activity activity, Facebook fb) {
    init(activity, fb, new String[0]);
  }

  public final void init(Activity activity, Facebook fb, String[] permissions) {
    mActivity = activity;
    mFb = fb;
    mPermissions = permissions;

    // The handler binds to the looper of the thread calling init, so init must run on a thread
    // that has one, usually the UI thread.
    mHandler = new Handler();

    this.setBackgroundColor(Color.TRANSPARENT);
    this.setAdjustViewBounds(true);

    // The starting image reflects the session state at the time of init; later changes arrive
    // through the session listener.
    if (mFb.isSessionValid()) {
      this.setImageResource(R.drawable.facebook_logout_button);
    } else {
      this.setImageResource(R.drawable.facebook_login_button);
    }
    this.drawableStateChanged();

    // Register session listener
    SessionEvents.addAuthListener(mSessionListener);
    SessionEvents.addLogoutListener(mSessionListener);

    // Set on-click listener
    this.setOnClickListener(new OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (mFb.isSessionValid()) {
          // Logout is announced as begun before the asynchronous request starts.
          SessionEvents.onLogoutBegin();
          AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFb);
          asyncRunner.logout(getContext(), new BaseRequestListener() {
            @Override
            public void onComplete(final String response, final Object state) {
              // The asynchronous runner calls back off the calling thread, so the finish event and
              // the image change it triggers are posted through mHandler to the thread that called
              // init.
              mHandler.post(new Runnable() {
                @Override
                public void run() {
                  SessionEvents.onLogoutFinish();
                }
              });
            }
          });
        } else {
          mFb.authorize(mActivity, mPermissions, new DialogListener() {
            @Override
            public final void onComplete(Bundle values) {
              SessionEvents.onLoginSuccess();
            }

            @Override
            public final void onFacebookError(FacebookError error) {
              SessionEvents.onLoginError(error.getMessage());
            }

            @Override
            public final void onError(DialogError error) {
              SessionEvents.onLoginError(error.getMessage());
            }

            @Override
            public final void onCancel() {
              // A cancelled login is reported as a login error with a fixed message.
              SessionEvents.onLoginError("Action Canceled");
            }
          });
        }
      }
    });
  }

}
