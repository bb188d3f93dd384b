/*
 * Holds one advertised app, which is sent as a REST resource and can also be Java-serialized. It
 * stores four strings: display name, package name, ad URI and market URI. The fields are final and
 * have no setters, so an instance never changes after it is built.
 */
package com.rentaro.ads.definition;

import com.google.greaze.definition.rest.RestResourceImpl;

import java.io.Serializable;
import java.util.List;

/**
 * An app
 */
public final class AndroidApp extends RestResourceImpl<AndroidApp> implements Serializable {
  private static final long serialVersionUID = 4837297400181011008L;
  
  private final String displayName;
  private final String packageName;
  private final String adUri;
  private final String marketUri;

  // Required by JSON
  private AndroidApp() {
    // All fields start null here; JSON decoding then fills them in.
    this(null, null, null, null);
  }
  
  public AndroidApp(String displayName, String packageName, String adUri, String marketUri) {
    this.displayName = displayName;
    this.packageName = packageName;
    this.adUri = adUri;
    this.marketUri = marketUri;
  }

  public final String getPackageName() {
    return packageName;
  }
  
  public final String getAppName() {
    return displayName;
  }
  
  public final String getMarketUri() {
    return marketUri;
  }
  
  public final String getAdUri() {
    return adUri;
  }
  
  @Override
  public final String toString() {
    // The order differs from the constructor: the market URI comes before the ad URI. So
    // AndroidApp("A", "p", "ad", "mk") prints as "A,p,mk,ad".
    return String.format("%s,%s,%s,%s", displayName, packageName, marketUri, adUri);
  }
  
  /**
   * Matches on the display name, not the package name. It returns true at the first app whose name
   * is equal, and false for an empty list.
   */
  public static boolean presentIn(List<AndroidApp> androidApps, String appName) {
    for (AndroidApp app : androidApps) {
      if (app.getAppName().equals(appName)) {
        return true;
      }
    }
    return false;
  }
}
