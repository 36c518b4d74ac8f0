/*
 * Banner ad type: subclasses load it into a caller-given ViewGroup of an Activity with string
 * parameters, and can hide it; it reports BANNER as its type.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixtedor.sdk.AdSDK;

import java.util.Map;

public abstract class IBannerAd extends IAd {

    public IBannerAd(String source, String spaceId) {
        super(source, spaceId);
    }

    @Override
    public AdSDK.AdType getAdType() {
        return AdSDK.AdType.BANNER;
    }

    public abstract void loadAd(Activity activity, ViewGroup container, Map<String, String> params);

    public abstract void hide();
}
