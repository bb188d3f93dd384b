/*
 * Builds a WebContext from the inherited appKey, the user id and the token AuthStore holds for
 * that id, then asks UserDepot for the account. The depot's callback is adapted to onTermination,
 * passing (result, null, null) on success and (null, throwable, reason) on failure. In that call
 * the throwable comes before the reason, the reverse of onFailure.
 */
package com.rentaro.user;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.net.client.TypedKeysRentaro;
import com.rentaro.impl.net.client.UserDepot;

/**
 * Loads a RentaroAccount by user id and authenticates with that user's stored token.
 */
final class AsyncActionLoadAccountById extends AsyncAction<RentaroAccount> {

  private String userId;
  private final UserDepot users;
  private final AuthStore authStore;

  /**
   * The first argument goes to the superclass as its key; run reads the app key back through the
   * inherited appKey field.
   */
  protected AsyncActionLoadAccountById(final String key,
      final AuthStore authStore,
      final UserDepot users, final String userId,
      final ActionCallback<RentaroAccount> callback) {
    super(key, callback);
    this.users = users;
    this.userId = userId;
    this.authStore = authStore;
  }

  @Override
  public final void run() {
    final String authToken = authStore.getAuthToken(userId);
    final WebContext ctxt = TypedKeysRentaro.newWebContext(appKey, userId, authToken);
    final ActionCallback<RentaroAccount> internalCallback = new ActionCallback<RentaroAccount>() {

      @Override
      public void onSuccess(final RentaroAccount result) {
        onTermination(result, null, null);
      }

      @Override
      public void onFailure(final String reason, final Throwable t) {
        onTermination(null, t, reason);
      }};

    users.get(userId, ctxt, internalCallback);
  }
}
