/*
 * Posts an email address to the server's password-reset or username-recovery endpoint. Both
 * callbacks are empty, so callers learn nothing of success or failure. No AuthStore is passed, so
 * a token returned in a header stays in the instance field and is never saved.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.HttpMethod;
import com.rentaro.impl.net.WebContext;
import com.rentaro.user.UserEmail;
import com.rentaro.user.UserErrorReasons;

import playn.http.HttpErrorType;
import playn.http.HttpException;

public final class EmailServiceDirectAccess extends DirectAccessBase<UserEmail> implements EmailService {
  private final String serverBaseUrl;

  /**
   * A null AuthStore is accepted because updateAuthNToken checks for it before saving.
   */
  public EmailServiceDirectAccess(final String serverBaseUrl) {
    super(null, RentaroJsonAdapters.USER_EMAIL);
    this.serverBaseUrl = serverBaseUrl;
  }

  @Override
  public final void recoverPasswordByEmail(final String emailAddress, final WebContext context) {
    StringBuilder url = new StringBuilder(serverBaseUrl).append("/rest/email/passwordresetemail");
    UserEmail userEmail = new UserEmail(emailAddress);
    // The response body is still parsed as a UserEmail before it reaches the empty callback.
    this.doPost(HttpMethod.POST, context, url.toString(), userEmail, new ActionCallback<UserEmail>() {

      @Override
      public void onSuccess(final UserEmail result) {
      }

      @Override
      public void onFailure(final String reason, final Throwable t) {
      }
      
    });
  }

  @Override
  public final void recoverUsernameByEmail(final String emailAddress, final WebContext context) {
    StringBuilder url = new StringBuilder(serverBaseUrl).append("/rest/email/recoverusername");
    UserEmail userEmail = new UserEmail(emailAddress);
    this.doPost(HttpMethod.POST, context, url.toString(), userEmail, new ActionCallback<UserEmail>() {

      @Override
      public void onSuccess(final UserEmail result) {
      }

      @Override
      public void onFailure(final String reason, final Throwable t) {
      }
      
    });
  }

  /**
   * Same mapping as the other services, but into UserErrorReasons.
   */
  @Override
  protected final UserErrorReasons getErrorReason(Throwable t) {
    if ((t instanceof HttpException) && ((HttpException) t).getErrorType() == HttpErrorType.NETWORK_FAILURE) {
      return UserErrorReasons.NETWORK_FAILURE;
    }
    if (t instanceof RestCallException) {
      RestCallException e = (RestCallException) t;
      return UserErrorReasons.from(e.getHttpStatusCode(), e.getErrorBody());
    }
    return null;
  }
}
