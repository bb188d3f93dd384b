/*
 * Runs each request on its own thread. Logout ignores the context and always reports "true",
 * unlike the SDK, which can report a failed session expiry.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for the Facebook Android SDK's AsyncFacebookRunner: runs the requests of a Facebook
 * stand-in (see Facebook) and the logout on a background thread and reports to a listener there.
 */
public class AsyncFacebookRunner {

  public interface RequestListener {
    void onComplete(String response, Object state);

    void onIOException(IOException e, Object state);

    void onFileNotFoundException(FileNotFoundException e, Object state);

    void onMalformedURLException(MalformedURLException e, Object state);

    void onFacebookError(FacebookError e, Object state);
  }

  private final Facebook fb;

  public AsyncFacebookRunner(Facebook fb) {
    this.fb = fb;
  }

  public void request(final String graphPath, final Bundle parameters, final String httpMethod,
      final RequestListener listener, final Object state) {
    new Thread() {
      @Override
      public void run() {
        try {
          listener.onComplete(fb.request(graphPath, parameters, httpMethod), state);
        } catch (FileNotFoundException e) {
          listener.onFileNotFoundException(e, state);
        } catch (MalformedURLException e) {
          listener.onMalformedURLException(e, state);
        } catch (IOException e) {
          listener.onIOException(e, state);
        } catch (FacebookError e) {
          listener.onFacebookError(e, state);
        }
      }
    }.start();
  }

  public void logout(final Context context, final RequestListener listener) {
    new Thread() {
      @Override
      public void run() {
        fb.logout();
        listener.onComplete("true", null);
      }
    }.start();
  }
}
