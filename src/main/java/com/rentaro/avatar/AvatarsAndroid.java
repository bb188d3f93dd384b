/*
 * Adds Android resource details to avatars. A static map keyed by avatar id holds each avatar's
 * resource ids and a lazily decoded bitmap.
 */
package com.rentaro.avatar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class AvatarsAndroid extends Avatars {

  /**
   * Static, so entries added through the static put are shared by every AvatarsAndroid instance.
   * getAndroidDetails returns null for ids that were never put.
   */
  private static final Map<String, AndroidDetails> map = new HashMap<String, AndroidDetails>();

  public static void put(final String avatarId, final AndroidDetails details) {
    map.put(avatarId, details);
  }

  public final AndroidDetails getAndroidDetails(final String avatarId) {
    return map.get(avatarId);
  }

  public static final class AndroidDetails {

    private final int resId;
    private final int imageResId;
    private final int priceResId;

    private SoftReference<Bitmap> image;

    public AndroidDetails(final int resId, final int priceResId, final int imageResId) {
      this.resId = resId;
      this.priceResId = priceResId;
      this.imageResId = imageResId;
    }

    public final int getResId() {
      return resId;
    }

    public final int getPriceResId() {
      return priceResId;
    }

    /**
     * Decodes the bitmap from imageResId on first use, or after the garbage collector has cleared
     * the soft reference, and then caches it again.
     */
    public final Bitmap getImage(final Resources resources) {
      if (image == null || image.get() == null) {
        final Bitmap bitmap = BitmapFactory.decodeResource(resources, imageResId);
        image = new SoftReference<Bitmap>(bitmap);
      }
      return image.get();
    }
  }

}
