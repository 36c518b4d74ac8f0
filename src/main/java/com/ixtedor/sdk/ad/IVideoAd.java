/*
 * Video ad type: subclasses load it for an Activity with string parameters and then play it; it
 * reports VIDEO as its type.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;

import java.util.Map;

public abstract class IVideoAd extends IAd {

    public IVideoAd(String source, String spaceId) {
        super(source, spaceId);
    }

    @Override
    public AdSDK.AdType getAdType() {
        return AdSDK.AdType.VIDEO;
    }

    public abstract void loadAd(Activity activity, Map<String, String> params);

    public abstract void play();
}
