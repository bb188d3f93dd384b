package com.rentaro.ads;

import com.talvenor.pack.model.AppStore;

/**
 * Query for the ads of one app store, leaving out the app that asks.
 */
public final class FindAdsQuery {

  private final AppStore appStore;
  private final String appName;

  public FindAdsQuery(AppStore appStore, String appName) {
    this.appStore = appStore;
    this.appName = appName;
  }
}
