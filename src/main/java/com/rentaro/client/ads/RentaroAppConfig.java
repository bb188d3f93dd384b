/*
 * Stores the ad skip counter in private shared preferences. The value is read once at construction
 * and then kept in a field. The setter and increment change only that field, so save must be
 * called to write it back.
 */
package com.rentaro.client.ads;

import android.content.Context;
import android.content.SharedPreferences;

final class RentaroAppConfig {

  private static final String PREFS_NAME = "rentaro-app.prefs";
  private static final String ADS_CURRENT_COUNT_KEY = "ads_current_count";

  private final Context context;
  private int adsCurrentCount;

  public RentaroAppConfig(Context context) {
    this.context = context;
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // A missing key gives 0, so a first run starts with a fresh skip cycle.
    adsCurrentCount = prefs.getInt(ADS_CURRENT_COUNT_KEY, 0);
  }

  public final void save() {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor prefsEditor = prefs.edit();
    prefsEditor.putInt(ADS_CURRENT_COUNT_KEY, adsCurrentCount);
    // commit writes synchronously and returns only when the write is done.
    prefsEditor.commit();
  }

  public final int getAdsCurrentCount() {
    return adsCurrentCount;
  }

  public final void setAdsCurrentCount(int adsCurrentCount) {
    this.adsCurrentCount = adsCurrentCount;
  }

  public final void incAdsCurrentCount() {
    adsCurrentCount++;
  }

}
