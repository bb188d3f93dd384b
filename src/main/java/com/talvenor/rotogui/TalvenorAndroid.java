package com.talvenor.rotogui;

import android.app.Activity;

import com.talvenor.rotogui.sounds.SoundsAndroid;
import com.talvenor.rotomem.facebook.FacebookBase;
import com.talvenor.rotomem.sounds.Sounds;
import com.talvenor.rotomem.view.Talvenor;
import com.rentaro.facebook.android.FacebookAndroid;

/**
 * Android binding of Talvenor. Its Facebook client and sound service are built from the
 * activity passed in.
 */
public final class TalvenorAndroid extends Talvenor
{
    /**
     * A new Facebook client and sound service are created for every instance.
     */
    public TalvenorAndroid(final Activity activity, final String facebookAppId)
    {
        super(new FacebookAndroid(activity, facebookAppId), new SoundsAndroid(activity));
    }

    @Override
    public final FacebookBase getFacebook()
    {
        return this.facebook;
    }

    @Override
    public final Sounds getSounds()
    {
        return this.sounds;
    }


}
