package com.rentaro.impl.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils {

  private UrlUtils() {
  }

  /**
   * Percent-encodes a query parameter value as UTF-8, e.g. {"a":5} gives %7B%22a%22%3A5%7D.
   */
  public static String urlEncode(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }
}
