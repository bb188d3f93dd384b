/*
 * Holds push-notification settings in static fields that configure sets in one call and the
 * getters read back. Until configure runs, the String and Class getters return null and the int
 * getters return 0. A later configure call overwrites every value.
 */
package com.talvenor.rotogui.push;

import android.app.Activity;

public class PushConfig {

  private static String appKey;
  private static String pushDisplayMessageAction;
  private static String notificationTag;
  private static int appIconResId;
  private static int appNameResId;
  private static Class<? extends Activity> mainActivityClass;

  public static void configure(final String appKey, final String actionPrefix,
      final String notificationTag, final int appIconResId, final int appNameResId,
      final Class<? extends Activity> mainActivityClass) {
    PushConfig.appKey = appKey;
    // The display-message action is the given prefix plus ".DISPLAY_MESSAGE"; for the prefix "a.b"
    // it becomes "a.b.DISPLAY_MESSAGE".
    PushConfig.pushDisplayMessageAction = actionPrefix + ".DISPLAY_MESSAGE";
    PushConfig.notificationTag = notificationTag;
    PushConfig.appIconResId = appIconResId;
    PushConfig.appNameResId = appNameResId;
    PushConfig.mainActivityClass = mainActivityClass;
  }

  public static String getNotificationTag() {
    return notificationTag;
  }

  public static int getAppIconResId() {
    return appIconResId;
  }

  public static int getAppNameResId() {
    return appNameResId;
  }

  public static String getAppKey() {
    return appKey;
  }

  public static Class<? extends Activity> getMainActivityClass() {
    return mainActivityClass;
  }

  public static String getPushDisplayMessageAction() {
    return pushDisplayMessageAction;
  }

}
