package com.rentaro.ads;

import android.content.Context;
import android.content.Intent;

import com.rentaro.ads.definition.AndroidApp;
import com.rentaro.client.ads.AndroidMarket;
import com.talvenor.pack.model.AppStore;

/**
 * Opens an app's page in the device's app store.
 */
public final class AndroidAppStore {

  private AndroidAppStore() {
  }

  /**
   * On the Nook store marketUriOrNookEan is the product's EAN; on any other store it is the
   * market URI.
   */
  public static void showAppOnMarket(Context context, AppStore appStore, String marketUriOrNookEan) {
    if (appStore == AppStore.NOOK_STORE) {
      Intent intent = new Intent("com.bn.sdk.shop.details");
      intent.putExtra("product_details_ean", marketUriOrNookEan);
      try {
        context.startActivity(intent);
      } catch (Exception e) {
        AndroidMarket.showMessage(context, "Unexpected error while starting the store");
      }
    } else {
      AndroidMarket.showAppOnMarket(context, marketUriOrNookEan);
    }
  }

  public static void showAppOnMarket(Context context, AppStore appStore, AndroidApp app) {
    showAppOnMarket(context, appStore, appStore.getMarketUri(app.getPackageName()));
  }
}
