/*
 * Lists the four HTTP verbs the client sends, with parsing from text and an unmodifiable list of
 * them all.
 */
package com.rentaro.impl.net;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum HttpMethod {
  GET,
  POST,
  PUT,
  DELETE;
  /**
   * " post " gives POST. Unknown names make valueOf throw IllegalArgumentException.
   */
  public static HttpMethod getMethod(String method) {
    return HttpMethod.valueOf(method.trim().toUpperCase());
  }

  public final static String SIMULATED_METHOD_HEADER = "X-HTTP-Method-Override";

  public static final List<HttpMethod> ALL_METHODS =
      Collections.unmodifiableList(Arrays.asList(values()));
}
