/*
 * Asks the package manager whether an app with a given package name is installed on the device.
 */
package com.rentaro.client.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public final class AppResolver {

  private final Context context;

  public AppResolver(Context context) {
    this.context = context;
  }

  public final boolean isInstalled(String packageName) {
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(
          packageName, PackageManager.GET_META_DATA);
      return info != null;
    } catch (NameNotFoundException e) {
      return false;
    }
  }

}
