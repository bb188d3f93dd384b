/*
 * Pairs AndroidApp values with the drawable and string resource ids used to show them. getAll
 * builds a new HashMap on each call with six put calls, each keyed by the same app that its
 * details object wraps, so callers can look up an app's icon and description by the app itself.
 */
package com.talvenor.rotogui.ads;

import com.talvenor.rotogui.R;
import com.rentaro.ads.definition.AndroidApp;
import com.rentaro.ads.AndroidApps;

import java.util.HashMap;
import java.util.Map;

public final class AppsAndroidDetails
{
    /**
     * All three fields are final and set only by the constructor.
     */
    public final int iconResId;
    public final int descriptionResId;
    public final AndroidApp app;
    public AppsAndroidDetails(final int iconResId, final int descriptionResId, final AndroidApp app)
    {
        super();
        this.iconResId = iconResId;
        this.descriptionResId = descriptionResId;
        this.app = app;
    }
    
    /**
     * See {@link com.rentaro.ads.AndroidApps}
     */
    public static Map<AndroidApp, AppsAndroidDetails> getAll()
    {
        // A fresh map is built on every call, so a caller can change its copy without affecting
        // other callers.
        final Map<AndroidApp, AppsAndroidDetails> details = new HashMap<AndroidApp, AppsAndroidDetails>();
        // Each entry stores its key again in the details object, so a holder of only the details
        // still knows which app it describes.
        details.put(AndroidApps.POWER_VOCAB, new AppsAndroidDetails(R.drawable.power_vocab, R.string.power_vocab_description, AndroidApps.POWER_VOCAB));
        details.put(AndroidApps.SPELL_ME_RIGHT, new AppsAndroidDetails(R.drawable.spell_me_right, R.string.spell_me_right_description, AndroidApps.SPELL_ME_RIGHT));
        details.put(AndroidApps.UNSCRAMBLE_THIS, new AppsAndroidDetails(R.drawable.unscramble_this, R.string.unscramble_this_description, AndroidApps.UNSCRAMBLE_THIS));
        details.put(AndroidApps.POOL, new AppsAndroidDetails(R.drawable.pool, R.string.pool_hd_description, AndroidApps.POOL));
        details.put(AndroidApps.POWER_CITIZEN, new AppsAndroidDetails(R.drawable.power_citizen, R.string.power_citizen_description, AndroidApps.POWER_CITIZEN));
        details.put(AndroidApps.DRIVING_EDGE, new AppsAndroidDetails(R.drawable.driving, R.string.driving_edge_description, AndroidApps.DRIVING_EDGE));
        return details;
    }
}
