/*
 * Saves a RentaroAccount to the server. An account with an id goes through UserDepot.put and one
 * without goes through post. The WebContext carries the account's id and the token AuthStore
 * returns for it. On success the user field is replaced by the server's result before
 * onTermination runs; on failure it keeps the account that was sent.
 */
package com.rentaro.user;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.net.client.TypedKeysRentaro;
import com.rentaro.impl.net.client.UserDepot;

final class AsyncActionUser extends AsyncAction<RentaroAccount> {

  RentaroAccount user;
  private final UserDepot users;
  private final AuthStore authStore;

  protected AsyncActionUser(final String appKey, final AuthStore authStore,
      final UserDepot users, final RentaroAccount user,
      final ActionCallback<RentaroAccount> callback) {
    super(appKey, callback);
    this.users = users;
    this.user = user;
    this.authStore = authStore;
  }

  @Override
  public final void run() {
    // A null account is replaced by a fresh RentaroAccount, so the id lookup, context building and
    // put/post choice below always have an object to work on.
    if (user == null) {
      user = new RentaroAccount();
    }
    
    final String id = user.getId();
    final String authToken = authStore.getAuthToken(id);
    final WebContext ctxt = TypedKeysRentaro.newWebContext(appKey, id, authToken);
    final ActionCallback<RentaroAccount> internalCallback = new ActionCallback<RentaroAccount>() {

      @Override
      public void onSuccess(final RentaroAccount result) {
        // The user field is package-visible, so code in this package holding the action sees the
        // server's version once this runs.
        user = result;
        onTermination(result, null, null);
      }

      @Override
      public void onFailure(final String reason, final Throwable t) {
        onTermination(null, t, reason);
      }
    };

    if (user.hasId()) {
      users.put(user, ctxt, internalCallback);
    } else {
      users.post(user, ctxt, internalCallback);
    }
  }
}
