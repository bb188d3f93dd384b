/*
 * Performs one get or put of a keyed app-data string for a user. A flag set by the constructor
 * used picks the operation. run builds a web context from the app key, the user id and that user's
 * stored auth token, calls the depot, and forwards the depot's answer to onTermination through an
 * adapter callback.
 */
package com.rentaro.appdata;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.alpha.appdata.AppDataErrorReasons;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.net.client.AppDataDepot;
import com.rentaro.impl.net.client.TypedKeysRentaro;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroUser;

final class AsyncActionAppData extends AsyncAction<String> {

  private final AppDataDepot appDatas;
  private final RentaroUser user;
  private final AuthStore authStore;
  private final String dataKey;
  private final String data;
  /**
   * Set true only through the seven-argument constructor. The six-argument one sets it false and
   * leaves data null.
   */
  private final boolean isUpdate;

  public AsyncActionAppData(final String appKey, final AuthStore authStore, final AppDataDepot appDatas, final RentaroUser user, final ActionCallback<String> callback, final String dataKey, final String data) {
    this(appKey, authStore, appDatas, user, callback, dataKey, data, true);
  }

  public AsyncActionAppData(final String appKey, final AuthStore authStore, final AppDataDepot appDatas, final RentaroUser user, final ActionCallback<String> callback, final String dataKey) {
    this(appKey, authStore, appDatas, user, callback, dataKey, null, false);
  }

  public AsyncActionAppData(final String appKey, final AuthStore authStore, final AppDataDepot appDatas, final RentaroUser user, final ActionCallback<String> callback, final String dataKey, final String data, final boolean isUpdate) {
    super(appKey, callback);
    this.appDatas = appDatas;
    this.user = user;
    this.authStore = authStore;
    this.dataKey = dataKey;
    this.data = data;
    this.isUpdate = isUpdate;
  }

  @Override
  public final void run() {
    super.run();
    final String userId = user.getId();
    final WebContext webContext = TypedKeysRentaro.newWebContext(appKey, userId, authStore.getAuthToken(userId));
    try {
      // Adapts depot results to onTermination. Success passes the value with null error fields,
      // and failure passes the cause and developer message with a null result.
      final ActionCallback<String> callbackTrampoline = new ActionCallback<String>() {
        @Override
        public void onSuccess(final String result) {
          onTermination(result, null, null);
        }

        @Override
        public void onFailure(final String devMessage, final Throwable cause) {
          onTermination(null, cause, devMessage);
        }
      };
      if (isUpdate) {
        appDatas.put(dataKey, data, webContext, callbackTrampoline);
      } else {
        appDatas.get(dataKey, webContext, callbackTrampoline);
      }
    } catch (Exception e) {
      // Only exceptions thrown while creating the adapter or issuing the depot call end up here,
      // mapped to a reason by AppDataErrorReasons. The web context is built before the try, so its
      // exceptions leave run uncaught, and failures reported later arrive through the adapter
      // instead.
      onTermination(e, AppDataErrorReasons.from(e));
    }
  }
}
