package com.ixtedor.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.ADListener;
import com.ixtedor.sdk.base.ISDKListener;
import com.ixtedor.sdk.base.InnerADListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The ad SDK: creates the vivo adapter of the asked kind, loads it with {"posId": id}, and passes
 * each adapter event on to the ADListener of that ad and to every tracking listener.
 */
public class AdSDK {

    public enum AdType {
        BANNER("banner"), INTERSTITIAL("interstitial"), VIDEO("video"), SPLASH("splash");

        public final String type;

        AdType(String type) {
            this.type = type;
        }
    }

    private static final String SOURCE = "vivo";
    private static AdSDK instance;
    private final List<InnerADListener> trackListeners = new ArrayList<>();
    private final Map<IAd, ADListener> listeners = new HashMap<>();
    private final Map<String, IAd> ads = new HashMap<>();

    public static AdSDK getInstance() {
        if (instance == null) {
            instance = new AdSDK();
        }
        return instance;
    }

    public void init(Activity activity, ISDKListener listener) {
        listener.onSuccess();
    }

    public void addAdTrackExtListener(InnerADListener listener) {
        trackListeners.add(listener);
    }

    /**
     * Loads a new ad for the space id in place of the one it had; a banner goes into container.
     */
    public IAd loadAd(Activity activity, AdType type, String spaceId, ViewGroup container, ADListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("posId", spaceId);
        switch (type) {
            case BANNER:
                VIVOBannerAd banner = register(new VIVOBannerAd(SOURCE, spaceId), listener);
                banner.loadAd(activity, container, params);
                return banner;
            case INTERSTITIAL:
                VIVOInterstitialAd interstitial = register(new VIVOInterstitialAd(SOURCE, spaceId), listener);
                interstitial.loadAd(activity, params);
                return interstitial;
            case VIDEO:
                VIVOVideoAd video = register(new VIVOVideoAd(SOURCE, spaceId), listener);
                video.loadAd(activity, params);
                return video;
            default:
                VIVOSplashAd splash = register(new VIVOSplashAd(SOURCE, spaceId), listener);
                splash.loadAd(activity, (FrameLayout) container, params);
                return splash;
        }
    }

    private <T extends IAd> T register(T ad, ADListener listener) {
        IAd old = ads.put(ad.getSpaceId(), ad);
        if (old != null) {
            listeners.remove(old);
            old.destroy();
        }
        listeners.put(ad, listener);
        return ad;
    }

    public IAd getAd(String spaceId) {
        return ads.get(spaceId);
    }

    private void forward(IAd ad, Consumer<InnerADListener> track, Consumer<ADListener> own) {
        for (InnerADListener listener : new ArrayList<>(trackListeners)) {
            track.accept(listener);
        }
        ADListener listener = listeners.get(ad);
        if (listener != null) {
            own.accept(listener);
        }
    }

    public void adLoad(IAd ad) {
        forward(ad, t -> t.adLoad(ad), l -> { });
    }

    public void adReady(IAd ad) {
        forward(ad, t -> t.adReady(ad), ADListener::onAdReady);
    }

    public void adShow(IAd ad) {
        forward(ad, t -> t.adShow(ad), ADListener::onAdShow);
    }

    public void adFailed(IAd ad, String msg) {
        forward(ad, t -> t.adFailed(ad, msg), l -> l.onAdFailed(msg));
    }

    public void adClicked(IAd ad) {
        forward(ad, t -> t.adClicked(ad), ADListener::onAdClick);
    }

    public void adClosed(IAd ad) {
        forward(ad, t -> t.adClosed(ad), ADListener::onAdClosed);
    }

    public void playStarted(IAd ad) {
        forward(ad, t -> t.playStarted(ad), ADListener::playStarted);
    }

    public void playCompleted(IAd ad) {
        forward(ad, t -> t.playCompleted(ad), ADListener::playCompleted);
    }
}
