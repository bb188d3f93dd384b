/*
 * Decides on each call to show whether to display an ad, then shows it and lets the caller
 * continue. A counter kept by RentaroAppConfig lets skipCount calls pass straight through. After
 * that, AdsStore supplies the next ad, which loads in a web view inside a dialog. The caller's
 * runnable runs either at once or when the dialog is answered or cancelled. Statistics events
 * record each ad shown, downloaded or skipped.
 */
package com.rentaro.client.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvenor.rotogui.R;
import com.rentaro.ads.definition.AndroidApp;
import com.rentaro.ads.AndroidAppStore;
import com.talvenor.pack.model.AppStore;
import com.rentaro.impl.net.ServerEnv;
import com.rentaro.stats.Statistics;

public final class AdsDisplay {

  final Context context;
  final AppStore appStore;
  final Statistics stats;
  private final RentaroAppConfig appConfig;
  private final int skipCount;
  private final AdsStore adsStore;

  public AdsDisplay(Context context, ServerEnv serverEnv, AppStore appStore, String currentAppName,
      Statistics stats, int skipCount) {
    this.context = context;
    this.appStore = appStore;
    this.stats = stats;
    this.appConfig = new RentaroAppConfig(context);
    this.skipCount = skipCount;
    this.adsStore = new AdsStore(context, serverEnv, appStore, currentAppName);
  }

  /**
   * Example with skipCount 2: calls that see counts 0 and 1 only run the runnable and increment,
   * and the third sees 2, resets to 0 and tries an ad, so an ad is tried on every third call; with
   * skipCount 0 every call tries one.
   */
  public final void show(final Runnable runnable) {
    if (appConfig.getAdsCurrentCount() < skipCount) {
      if (runnable != null) {
        runnable.run();
      }
      appConfig.incAdsCurrentCount();
      appConfig.save();
      return;
    }
    // The reset is saved before an ad is looked up, so a call that finds no ad still starts a new
    // skip cycle.
    appConfig.setAdsCurrentCount(0);
    appConfig.save();

    final AndroidApp nextAd = adsStore.getNextAd();
    // With no ad to show, the caller continues at once as if the ad had been skipped.
    if (nextAd == null) {
      if (runnable != null) {
        runnable.run();
      }
      return;
    }
    View view = LayoutInflater.from(context).inflate(R.layout.web_view, null);
    WebView webView = (WebView) view.findViewById(R.id.webview);
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setCacheMode(0);
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setPadding(0, 0, 0, 0);
    webView.setInitialScale(getScale());
    webView.loadUrl(nextAd.getAdUri());

    final String appName = nextAd.getAppName();
    String title = "Download " + appName;
    // Recorded as soon as the ad is shown, before the user answers.
    stats.recordEvent("Rentaro Ad: " + appName);

    AlertDialog alertDialog = new AlertDialog.Builder(context)
        .setTitle(title)
        .setPositiveButton("Download " + appName,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int whichButton) {
                stats.recordEvent("Rentaro Ad Clicked: " + appName);
                dialog.dismiss();
                AndroidAppStore.showAppOnMarket(context, appStore, nextAd.getMarketUri());
                if (runnable != null) {
                  runnable.run();
                }
              }
            })
        .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            stats.recordEvent("Rentaro Ad Ignored: " + appName);
            if (runnable != null) {
              runnable.run();
            }
          }
        })
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            if (runnable != null) {
              runnable.run();
            }
          }
        })
        .setView(view)
        .create();
    alertDialog.show();
  }

  /**
   * Returns the initial zoom in percent that stretches a page laid out for 480 pixels to the
   * screen width: a 720-pixel-wide screen gives 72000 / 480 = 150, and a 480-pixel one gives 100;
   * any fraction is dropped by the cast.
   */
  private int getScale() {
    double n = 100.0 * context.getResources().getDisplayMetrics().widthPixels;
    double d = 480;
    return (int) (n / d);
  }

}
