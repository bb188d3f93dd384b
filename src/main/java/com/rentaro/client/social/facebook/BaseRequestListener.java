/*
 * Gives the four error callbacks of the Facebook RequestListener one shared handling. Each hands
 * its exception to MyDebug.print and ignores the state object, so a concrete listener only writes
 * its success path.
 */
package com.rentaro.client.social.facebook;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;
import com.rentaro.common.debug.MyDebug;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Prints request errors through MyDebug. Subclasses supply onComplete.
 */
public abstract class BaseRequestListener implements RequestListener {

  @Override
  public void onIOException(IOException e, Object state) {
    // The state argument is not used, so the printed error does not identify which request failed.
    MyDebug.print(e);
  }

  @Override
  public void onFileNotFoundException(FileNotFoundException e, Object state) {
    MyDebug.print(e);
  }

  @Override
  public void onMalformedURLException(MalformedURLException e, Object state) {
    MyDebug.print(e);
  }

  @Override
  public void onFacebookError(FacebookError e, Object state) {
    MyDebug.print(e);
  }

}
