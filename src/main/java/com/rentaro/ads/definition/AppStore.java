/*
 * Lists the app stores an ad can link to. Each store keeps a display name and three URI prefixes:
 * an in-app details link, an in-app search link and a web details link. The getters only append
 * their argument to the matching prefix.
 */
package com.rentaro.ads.definition;

/**
 * A publishing app store for applications
 */
public enum AppStore {
  ANDROID_MARKET(
    "Android Market",
    "market://details?id=",
    "market://search?q=",
    "https://market.android.com/details?id="),
  
  AMAZON_APP_STORE(
    "Amazon App Store",
    "http://www.amazon.com/gp/mas/dl/android?p=",
    "http://www.amazon.com/gp/mas/dl/android?showAll=1&p=",
    "http://www.amazon.com/gp/mas/dl/android?p="),
  
  /**
   * OTHER reuses the exact prefixes of ANDROID_MARKET, so any store not listed links to that
   * market under a generic name.
   */
  OTHER(
    "App Store",
    "market://details?id=",
    "market://search?q=",
    "https://market.android.com/details?id=");
  
  private final String appStoreName;
  private final String marketUriPrefix;
  private final String marketSearchUriPrefix;
  private final String webMarketUriPrefix;
  
  private AppStore(String appStoreName,
      String marketUriPrefix, String marketSearchUriPrefix, String webMarketUriPrefix) {
    this.appStoreName = appStoreName;
    this.marketUriPrefix = marketUriPrefix;
    this.marketSearchUriPrefix = marketSearchUriPrefix;
    this.webMarketUriPrefix = webMarketUriPrefix;
  }
  
  public final String getAppStoreName() {
    return appStoreName;
  }
  
  /**
   * Plain concatenation with no encoding: appId "com.x.y" gives the details prefix followed by
   * "com.x.y".
   */
  public final String getMarketUri(String appId) {
    return marketUriPrefix + appId;
  }
  
  public final String getWebMarketUri(String appId) {
    return webMarketUriPrefix + appId;
  }
  
  /**
   * The argument goes after the search prefix, so it works as the search term whatever it holds.
   */
  public final String getMarketSearchUri(String appId) {
    return marketSearchUriPrefix + appId;
  }
}
