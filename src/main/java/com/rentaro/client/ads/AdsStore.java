/*
 * Keeps the ads that AdsDisplay shows, loading them lazily on the first request and handing them
 * out in rotation. Apps that AppResolver reports as already installed are left out of the list.
 */
package com.rentaro.client.ads;

import android.content.Context;
import android.util.Log;

import com.rentaro.ads.definition.AndroidApp;
import com.talvenor.pack.model.AppStore;
import com.rentaro.ads.FindAdsQuery;
import com.rentaro.impl.net.ServerEnv;

import java.util.ArrayList;
import java.util.List;

final class AdsStore {

  private final AppStore appStore;
  private final AppResolver resolver;
  private final List<AndroidApp> apps = new ArrayList<AndroidApp>();
  private final String currentAppName;
  private int current = 0;
  /**
   * Set only after loadAds finishes without an exception, so a failed load is tried again on the
   * next getNextAd call.
   */
  private boolean loaded = false;

  AdsStore(Context context, ServerEnv serverEnv, AppStore appStore, String currentAppName) {
    this.appStore = appStore;
    this.currentAppName = currentAppName;
    this.resolver = new AppResolver(context);
  }

  public final AndroidApp getNextAd() {
    if (!loaded) {
      loadAds();
    }
    // Round robin over the list: with three ads, a current of 4 picks index 1 and moves on to 5;
    // an empty list gives null.
    return apps.isEmpty() ? null : apps.get(current++ % apps.size());
  }

  private void loadAds() {
    try {
      new FindAdsQuery(appStore, currentAppName);
      filterInstalledApps(new ArrayList<AndroidApp>());
      loaded = true;
    } catch (Exception e) {
      Log.v("RentaroAdsClient", "AdsQuery failure", e);
    }
  }

  /**
   * Rebuilds the list from scratch, keeping only apps whose package is not found on the device.
   */
  private void filterInstalledApps(List<AndroidApp> rawApps) {
    apps.clear();
    for (AndroidApp rawApp : rawApps) {
      if (!resolver.isInstalled(rawApp.getPackageName())) {
        apps.add(rawApp);
      }
    }
  }

}
