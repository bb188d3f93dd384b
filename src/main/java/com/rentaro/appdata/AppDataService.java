/*
 * Reads and writes a user's app data on the server. Each call wraps the request in an
 * AsyncActionAppData and passes it to ServiceLocator's runAsync, so both methods return at once
 * and the result arrives through the callback. The app key, auth store and depot are fixed at
 * construction and shared by every action this service creates.
 */
package com.rentaro.appdata;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.client.AppDataDepot;
import com.rentaro.impl.net.client.AppDataDepotDirectAccess;
import com.rentaro.impl.net.client.RentaroDirectAccess;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroUser;

public class AppDataService {

  private final String appKey;
  private final AuthStore authStore;
  private final AppDataDepot appDatas;

  public AppDataService(final String appKey, final AuthStore authStore) {
    this(appKey, authStore, new AppDataDepotDirectAccess(RentaroDirectAccess.env.userServerBaseUrl, authStore));
  }

  /**
   * Package-private so any AppDataDepot can be supplied. The public constructor builds one against
   * the user server base URL with the same auth store.
   */
  AppDataService(final String appKey, final AuthStore authStore, final AppDataDepot appDatas) {
    this.appKey = appKey;
    this.authStore = authStore;
    this.appDatas = appDatas;
  }

  public void getAppData(final String key, final RentaroUser user, final ActionCallback<String> callback) {
    final AsyncActionAppData a = new AsyncActionAppData(appKey, authStore, appDatas, user, callback, key);
    ServiceLocator.getInstance().runAsync(a);
  }

  public void updateAppData(final String key, final String value, final RentaroUser user, final ActionCallback<String> callback) {
    final AsyncActionAppData a = new AsyncActionAppData(appKey, authStore, appDatas, user, callback, key, value);
    ServiceLocator.getInstance().runAsync(a);
  }
}
