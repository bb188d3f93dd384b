/*
 * Six fixed app constants are built once when the class loads, each by create with a link for the
 * Android Market store. getAll gathers them into one list.
 */
package com.rentaro.ads;

import com.rentaro.ads.definition.AndroidApp;
import com.talvenor.pack.model.AppStore;

import java.util.Arrays;
import java.util.List;

/**
 * The Android apps of this maker, each with its name, package and store link.
 */
public final class AndroidApps {

  public static final AndroidApp POWER_VOCAB = create("PowerVocab", "com.talvenor.powervocab");
  public static final AndroidApp SPELL_ME_RIGHT = create("Spell Me Right", "com.talvenor.spellmeright");
  public static final AndroidApp UNSCRAMBLE_THIS = create("Unscramble This", "com.talvenor.unscramblethis");
  public static final AndroidApp POOL = create("Pool HD", "com.talvenor.pool");
  public static final AndroidApp POWER_CITIZEN = create("Power Citizen", "com.talvenor.powercitizen");
  public static final AndroidApp DRIVING_EDGE = create("Driving Edge", "com.talvenor.drivingedge");

  private AndroidApps() {
  }

  private static AndroidApp create(String name, String packageName) {
    // The third argument is always null. The store link is always the ANDROID_MARKET URI for the
    // package, whichever store the app runs on.
    return new AndroidApp(name, packageName, null, AppStore.ANDROID_MARKET.getMarketUri(packageName));
  }

  /**
   * Every app, the current one included.
   */
  public static List<AndroidApp> getAll() {
    // Arrays.asList returns a new fixed-size list on each call: set works, while add and remove
    // throw UnsupportedOperationException.
    return Arrays.asList(POWER_VOCAB, SPELL_ME_RIGHT, UNSCRAMBLE_THIS, POOL, POWER_CITIZEN, DRIVING_EDGE);
  }
}
