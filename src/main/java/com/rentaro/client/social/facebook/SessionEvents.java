/*
 * Two static listener lists are shared across the process, one for login outcomes and one for
 * logout steps. Each on method is called when its event happens and relays it, with any error
 * text, to the listeners of the matching list.
 */
package com.rentaro.client.social.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners, in the order they were added, that a Facebook login or logout
 * happened.
 */
public final class SessionEvents {

  public interface AuthListener {
    void onAuthSucceed();

    void onAuthFail(String error);
  }

  public interface LogoutListener {
    void onLogoutBegin();

    void onLogoutFinish();
  }

  /**
   * A CopyOnWriteArrayList lets listeners be added from another thread, or from inside a callback,
   * while a notification loop runs. The loop keeps iterating the list as it was when the loop
   * began.
   */
  private static final List<AuthListener> authListeners = new CopyOnWriteArrayList<AuthListener>();
  private static final List<LogoutListener> logoutListeners =
      new CopyOnWriteArrayList<LogoutListener>();

  public static void addAuthListener(AuthListener listener) {
    // Duplicates are kept, so a listener added twice is called twice for each event.
    authListeners.add(listener);
  }

  public static void addLogoutListener(LogoutListener listener) {
    logoutListeners.add(listener);
  }

  public static void onLoginSuccess() {
    for (AuthListener listener : authListeners) {
      listener.onAuthSucceed();
    }
  }

  public static void onLoginError(String error) {
    // A listener that throws ends the loop, and the listeners after it are not told.
    for (AuthListener listener : authListeners) {
      listener.onAuthFail(error);
    }
  }

  public static void onLogoutBegin() {
    for (LogoutListener listener : logoutListeners) {
      listener.onLogoutBegin();
    }
  }

  public static void onLogoutFinish() {
    for (LogoutListener listener : logoutListeners) {
      listener.onLogoutFinish();
    }
  }

}
