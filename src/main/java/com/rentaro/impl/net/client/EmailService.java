/*
 * Requests password-reset and username-recovery emails for an address, with no result reported
 * back.
 */
package com.rentaro.impl.net.client;

import com.rentaro.impl.net.WebContext;

public interface EmailService {
  void recoverPasswordByEmail(String emailAddress, WebContext context);
  void recoverUsernameByEmail(String emailAddress, WebContext context);
}
