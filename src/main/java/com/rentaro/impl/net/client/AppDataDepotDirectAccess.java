/*
 * Implements the app-data store on the shared direct-access base, but neither operation makes a
 * request: each answers the callback at once with null. Only getErrorReason does real work,
 * mapping network failures and REST errors to AppDataErrorReasons.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.alpha.appdata.AppDataErrorReasons;
import com.rentaro.impl.alpha.appdata.UserAppData;
import com.rentaro.impl.net.WebContext;
import com.rentaro.user.AuthStore;

import playn.http.HttpErrorType;
import playn.http.HttpException;

public final class AppDataDepotDirectAccess extends DirectAccessBase<UserAppData> implements AppDataDepot {
  
  private static final boolean SERVICE_ENABLED = false;
  private final String serverBaseUrl;

  public AppDataDepotDirectAccess(final String serverBaseUrl, final AuthStore authStore) {
    super(authStore, RentaroJsonAdapters.USER_APP_DATA);
    this.serverBaseUrl = serverBaseUrl;
  }

  // The service is disabled: the callback always receives null.
  @Override
  public final void put(final String locationKey, final String appData, final WebContext context,
      final ActionCallback<String> callback) {
    if(callback != null) callback.onSuccess(null);
  }
  
  @Override
  public final void get(final String locationKey, final WebContext context,
      final ActionCallback<String> callback) {
    // Like put, answers null whatever the location key.
    if(callback != null) callback.onSuccess(null);
  }
  
  /**
   * PlayN network failures map to NETWORK_FAILURE. A RestCallException, which DirectAccessRoot
   * raises for status 300 and above, maps by its status code and error body. Anything else gives a
   * null reason.
   */
  @Override
  protected final AppDataErrorReasons getErrorReason(Throwable t) {
    if ((t instanceof HttpException) && ((HttpException) t).getErrorType() == HttpErrorType.NETWORK_FAILURE) {
      return AppDataErrorReasons.NETWORK_FAILURE;
    }
    if (t instanceof RestCallException) {
      RestCallException e = (RestCallException) t;
      return AppDataErrorReasons.from(e.getHttpStatusCode(), e.getErrorBody());
    }
    return null;
  }
}
