/*
 * Serializable wrapper for one address. In the constructor, MyPreconditions.checkArgument runs on
 * a new EmailValidator's isValid result before the field is assigned. toString gives
 * "[email=...]".
 */
package com.rentaro.user;

import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.user.validators.EmailValidator;

import java.io.Serializable;

public class UserEmail implements Serializable {

  private static final long serialVersionUID = -3054568123059747301L;

  public static final String EMAIL = "email";
  
  private final String email;

  public UserEmail(final String email) {
    super();
    MyPreconditions.checkArgument(new EmailValidator().isValid(email));
    this.email = email;
  }

  public String getEmail() {
    return email;
  }
  
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    sb.append("email").append("=").append(email);
    sb.append("]");
    
    return sb.toString();
  }
}
