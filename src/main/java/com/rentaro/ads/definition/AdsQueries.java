/*
 * Maps the wire name of each ad query to its constant, for example "find_ads" to FIND_ADS.
 */
package com.rentaro.ads.definition;

import com.google.greaze.definition.internal.utils.GreazeStrings;

/**
 * Names of the queries for the ad service
 */
public enum AdsQueries {
  FIND_ADS("find_ads");

  private final String queryName;

  AdsQueries(String queryName) {
    this.queryName = queryName;
  }

  public final String getQueryName() {
    return queryName;
  }

  public static AdsQueries getQuery(String queryName) {
    // Null is tested first so isEmpty never sees it; null, empty and unknown names all give null
    // rather than throwing.
    if (queryName == null || GreazeStrings.isEmpty(queryName)) {
      return null;
    } else if (FIND_ADS.getQueryName().equals(queryName)) {
      return FIND_ADS;
    } else {
      return null;
    }
  }
}
