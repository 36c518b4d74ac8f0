/*
 * Interstitial ad type: subclasses load it for an Activity with string parameters and show it
 * afterwards; it reports INTERSTITIAL as its type.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;

import java.util.Map;

public abstract class IInterstitialAd extends IAd {

    public IInterstitialAd(String source, String spaceId) {
        super(source, spaceId);
    }

    @Override
    public AdSDK.AdType getAdType() {
        return AdSDK.AdType.INTERSTITIAL;
    }

    public abstract void loadAd(Activity activity, Map<String, String> params);

    public abstract void show();
}
