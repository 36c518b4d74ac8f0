/*
 * Keeps at most one ad per space id and routes ad events. loadAd builds a vivo adapter of the
 * requested kind, registers it in place of any ad already under that id, and loads it with a
 * one-entry {"posId": id} map. The adapters report back through the ad* and play* methods, which
 * notify every tracking listener first and then the ADListener that was given when that ad was
 * loaded.
 */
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
    private static AdSDK mAdSDK;
    /**
     * Tracking listeners receive every event of every ad, in the order they were added.
     */
    private final List<InnerADListener> trackListeners = new ArrayList<>();
    /**
     * Holds the ADListener of each current ad. A replaced ad's entry is removed, so its later
     * events reach the tracking listeners only.
     */
    private final Map<IAd, ADListener> listeners = new HashMap<>();
    /**
     * The current ad for each space id, keyed by the ad's getSpaceId().
     */
    private final Map<String, IAd> ads = new HashMap<>();

    public static AdSDK getInstance() {
        if (mAdSDK == null) {
            mAdSDK = new AdSDK();
        }
        return mAdSDK;
    }

    /**
     * Reports success at once and does no other work; a null listener throws NullPointerException.
     */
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
                // Registered before loadAd so that callbacks fired during loading already find
                // this ad's listener.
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
            // Only SPLASH reaches this branch; its container must be a FrameLayout or null, or the
            // cast throws ClassCastException.
            default:
                VIVOSplashAd splash = register(new VIVOSplashAd(SOURCE, spaceId), listener);
                splash.loadAd(activity, (FrameLayout) container, params);
                return splash;
        }
    }

    private <T extends IAd> T register(T ad, ADListener listener) {
        // put returns the ad that held this id before, if there was one.
        IAd old = ads.put(ad.getSpaceId(), ad);
        if (old != null) {
            listeners.remove(old);
            // The old listener is removed before destroy, so any events raised during destroy
            // reach only the tracking listeners.
            old.destroy();
        }
        listeners.put(ad, listener);
        return ad;
    }

    /**
     * Returns null when nothing has been loaded for the id.
     */
    public IAd getAd(String spaceId) {
        return ads.get(spaceId);
    }

    /**
     * A load event goes to the tracking listeners only, because ADListener has no callback for it
     * here.
     */
    public void adLoad(IAd ad) {
        // Iterates over a copy, so a tracking listener that adds another during the callback does
        // not cause ConcurrentModificationException; the new listener sees the next event.
        for (InnerADListener track : new ArrayList<>(trackListeners)) {
            track.adLoad(ad);
        }
    }

    public void adReady(IAd ad) {
        for (InnerADListener track : new ArrayList<>(trackListeners)) {
            track.adReady(ad);
        }
        // Null once the ad has been replaced, and then only the tracking listeners are told.
        ADListener listener = listeners.get(ad);
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void adShow(IAd ad) {
        for (InnerADListener track : new ArrayList<>(trackListeners)) {
            track.adShow(ad);
        }
        ADListener listener = listeners.get(ad);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void adFailed(IAd ad, String msg) {
        for (InnerADListener track : new ArrayList<>(trackListeners)) {
            track.adFailed(ad, msg);
        }
        ADListener listener = listeners.get(ad);
        if (listener != null) {
            listener.onAdFailed(msg);
        }
    }

    public void adClicked(IAd ad) {
        for (InnerADListener track : new ArrayList<>(trackListeners)) {
            track.adClicked(ad);
        }
        ADListener listener = listeners.get(ad);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void adClosed(IAd ad) {
        for (InnerADListener track : new ArrayList<>(trackListeners)) {
            track.adClosed(ad);
        }
        ADListener listener = listeners.get(ad);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void playStarted(IAd ad) {
        for (InnerADListener track : new ArrayList<>(trackListeners)) {
            track.playStarted(ad);
        }
        ADListener listener = listeners.get(ad);
        if (listener != null) {
            listener.playStarted();
        }
    }

    public void playCompleted(IAd ad) {
        for (InnerADListener track : new ArrayList<>(trackListeners)) {
            track.playCompleted(ad);
        }
        ADListener listener = listeners.get(ad);
        if (listener != null) {
            listener.playCompleted();
        }
    }
}
