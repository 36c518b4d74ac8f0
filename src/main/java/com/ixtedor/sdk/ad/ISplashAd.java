/*
 * Splash ad type: subclasses load it into a FrameLayout of an Activity with string parameters; it
 * reports SPLASH and declares no separate show method.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ixtedor.sdk.AdSDK;

import java.util.Map;

public abstract class ISplashAd extends IAd {

    public ISplashAd(String source, String spaceId) {
        super(source, spaceId);
    }

    @Override
    public AdSDK.AdType getAdType() {
        return AdSDK.AdType.SPLASH;
    }

    public abstract void loadAd(Activity activity, FrameLayout container, Map<String, String> params);
}
