/*
 * Immutable, serializable pair of a rentaro id and a token value.
 */
package com.rentaro.auth;

import java.io.Serializable;

public class AuthToken implements Serializable {

  /**
   * Constants whose text equals the names of the two fields below.
   */
  public static final String RENTARO_ID = "rentaroId";
  public static final String TOKEN_VALUE = "tokenValue";

  private static final long serialVersionUID = -1751452143529213568L;

  private final String rentaroId;
  private final String tokenValue;

  /**
   * Argument order is token value first, then id, which is the reverse of the order toString
   * prints them in.
   */
  public AuthToken(final String tokenValue, final String rentaroId) {
    this.tokenValue = tokenValue;
    this.rentaroId = rentaroId;
  }

  public String getTokenValue() {
    return tokenValue;
  }

  public String getRentaroId() {
    return rentaroId;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    sb.append("rentaroId=").append(rentaroId);
    sb.append(", tokenValue=").append(tokenValue);
    sb.append("]");
    return sb.toString();
  }
}
