/*
 * Names the one REST query over messages, download_messages, and looks constants up by that name.
 */
package com.rentaro.mq.definition;

import com.google.greaze.definition.internal.utils.GreazeStrings;

public enum WebMessageQueries {

  DOWNLOAD_MESSAGES("download_messages");

  private final String queryName;

  private WebMessageQueries(final String queryName) {
    this.queryName = queryName;
  }

  public final String getQueryName() {
    return queryName;
  }

  public final static WebMessageQueries getQuery(final String queryName) {
    // Null, empty or any unknown name gives null; matching is exact and case-sensitive.
    if (queryName == null || GreazeStrings.isEmpty(queryName)) {
      return null;
    }
    if (DOWNLOAD_MESSAGES.getQueryName().equals(queryName)) {
      return DOWNLOAD_MESSAGES;
    }

    return null;
  }
}
