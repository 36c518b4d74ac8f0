/*
 * Exposes AdSDK as a plugin. Each load call asks AdSDK for a new ad under a space id, and show,
 * play and hide later look the ad up by that id. A load must therefore come before the matching
 * show or play.
 */
package com.dalrerio.mixsdk.sdk.plugin;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.dalrerio.mixsdk.sdk.IPlugin;
import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IBannerAd;
import com.ixtedor.sdk.ad.IInterstitialAd;
import com.ixtedor.sdk.ad.IVideoAd;
import com.ixtedor.sdk.base.ADListener;
import com.ixtedor.sdk.base.ISDKListener;
import com.ixtedor.sdk.base.InnerADListener;

import java.util.Arrays;
import java.util.List;

/**
 * The platform's ad plugin (type 14), over the ad SDK.
 */
public class AdPlugin implements IPlugin {
    /**
     * Exact, case-sensitive names; any other name, such as "splash", makes isSupportMethod return
     * false.
     */
    private static final List<String> SUPPORTED = Arrays.asList("ad", "banner", "interstitial", "video");

    /**
     * The Activity parameter must stay, because EaglePlatform builds plugins through
     * getConstructor(Activity.class) and returns null when that fails.
     */
    public AdPlugin(Activity context) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return SUPPORTED.contains(methodName);
    }

    public void addAdTrackExtListener(InnerADListener listener) {
        AdSDK.getInstance().addAdTrackExtListener(listener);
    }

    public void init(Activity activity, ISDKListener listener) {
        AdSDK.getInstance().init(activity, listener);
    }

    public void loadInterstitial(Activity activity, String id, ADListener listener) {
        AdSDK.getInstance().loadAd(activity, AdSDK.AdType.INTERSTITIAL, id, null, listener);
    }

    /**
     * Throws NullPointerException when no ad is loaded for the id, and ClassCastException when the
     * id holds another kind of ad.
     */
    public void showInterstitial(String id) {
        ((IInterstitialAd) AdSDK.getInstance().getAd(id)).show();
    }

    public void loadVideo(Activity activity, String id, ADListener listener) {
        AdSDK.getInstance().loadAd(activity, AdSDK.AdType.VIDEO, id, null, listener);
    }

    public void playVideo(String id) {
        ((IVideoAd) AdSDK.getInstance().getAd(id)).play();
    }

    public void showBanner(Activity activity, String id, RelativeLayout container, ADListener listener) {
        AdSDK.getInstance().loadAd(activity, AdSDK.AdType.BANNER, id, container, listener);
    }

    /**
     * Does nothing when no ad is stored for the id; an id that holds a non-banner ad throws
     * ClassCastException.
     */
    public void hideBanner(String id) {
        IBannerAd banner = (IBannerAd) AdSDK.getInstance().getAd(id);
        if (banner != null) {
            banner.hide();
        }
    }
}
