package com.rentaro.user;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.net.client.TypedKeysRentaro;
import com.rentaro.impl.net.client.UserDepot;

/**
 * Looks up a RentaroUser by username. userId only names the requester, whose stored token
 * authenticates the call.
 */
final class AsyncActionLoadUserByUsername extends AsyncAction<RentaroUser> {

  private String username;
  private final String userId;
  private final UserDepot users;
  private final AuthStore authStore;

  /**
   * appKey is handed to the superclass, and run reads it back through the inherited field when
   * building the context.
   */
  protected AsyncActionLoadUserByUsername(final String appKey,
      final AuthStore authStore,
      final UserDepot users, final String userId, final String username,
      final ActionCallback<RentaroUser> callback) {
    super(appKey, callback);
    this.users = users;
    this.userId = userId;
    this.username = username;
    this.authStore = authStore;
  }

  /**
   * Builds a WebContext from the inherited app key, the requester's id and the token AuthStore
   * holds for that id, then asks UserDepot to resolve the username. The depot's callback is
   * adapted to onTermination: success passes (result, null, null) and failure passes (null,
   * throwable, reason). In that call the throwable comes before the reason, the reverse of
   * onFailure's order.
   */
  @Override
  public final void run() {
    final String authToken = authStore.getAuthToken(userId);
    final WebContext ctxt = TypedKeysRentaro.newWebContext(appKey, userId, authToken);
    final ActionCallback<RentaroUser> internalCallback = new ActionCallback<RentaroUser>() {

      @Override
      public void onSuccess(final RentaroUser result) {
        onTermination(result, null, null);
      }

      @Override
      public void onFailure(final String reason, final Throwable t) {
        onTermination(null, t, reason);
      }};

    users.getByUsername(username, ctxt, internalCallback);
  }
}
