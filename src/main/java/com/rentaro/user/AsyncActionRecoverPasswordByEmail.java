/*
 * Asks EmailService to run password recovery for one address. The action has no callback, since it
 * passes null to AsyncAction. It calls the superclass run first, then uses a WebContext built from
 * the app key alone, with no user id or token.
 */
package com.rentaro.user;

import com.rentaro.api.AsyncAction;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.net.client.EmailService;
import com.rentaro.impl.net.client.TypedKeysRentaro;

final class AsyncActionRecoverPasswordByEmail extends AsyncAction<Void> {

  private final String email;
  private final EmailService emailService;
  
  protected AsyncActionRecoverPasswordByEmail(final String appKey, final EmailService emailService,
      final String email) {
    super(appKey, null);
    this.emailService = emailService;
    this.email = email;
  }

  @Override
  public final void run() {
    super.run();
    final WebContext ctxt = TypedKeysRentaro.newWebContext(appKey);
    emailService.recoverPasswordByEmail(email, ctxt);
  }
}
