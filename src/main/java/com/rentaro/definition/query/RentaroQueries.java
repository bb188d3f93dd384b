/*
 * Names the supported resource queries and resolves a query name back to its constant.
 */
package com.rentaro.definition.query;

import com.google.greaze.definition.internal.utils.GreazeStrings;

public enum RentaroQueries {
  FIND_OPPONENTS("find_opponents");

  private final String queryName;

  private RentaroQueries(String queryName) {
    this.queryName = queryName;
  }

  public final String getQueryName() {
    return queryName;
  }

  public static RentaroQueries getQuery(String name) {
    if (name == null || GreazeStrings.isEmpty(name)) {
      return null;
    }

    // Only the exact lowercase name matches; any other name, including one differing in case,
    // yields null, as do null and empty names.
    return "find_opponents".equals(name) ? FIND_OPPONENTS : null;
  }

}
