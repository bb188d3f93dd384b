/*
 * Carries the parameters of an ad search, the store and the app name, as a named resource query.
 */
package com.rentaro.ads.definition;

import com.google.greaze.definition.rest.query.ResourceQueryParams;

/**
 * Search query for finding ads
 */
public class FindAdsQuery extends ResourceQueryParams {
  private final AppStore appStore;
  private final String appName;

  // Required by JSON
  private FindAdsQuery() {
    this(null, null);
  }

  public FindAdsQuery(AppStore appStore, String appName) {
    // Registers the name "find_ads", which AdsQueries.getQuery maps back to FIND_ADS when the
    // query arrives.
    super(AdsQueries.FIND_ADS.getQueryName());
    this.appStore = appStore;
    this.appName = appName;
  }

  public AppStore getAppStore() {
    return appStore;
  }

  public String getAppName() {
    return appName;
  }
}
