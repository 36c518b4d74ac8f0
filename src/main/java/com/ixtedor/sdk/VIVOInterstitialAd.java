/*
 * Wraps a vivo interstitial as an IInterstitialAd. loadAd creates and loads it and reports the
 * load to AdSDK, and show displays it. Each vivo callback is forwarded to AdSDK with this object
 * as the source. destroy releases nothing.
 */
package com.ixtedor.sdk;

import android.app.Activity;
import android.util.Log;

import com.ixtedor.sdk.ad.IInterstitialAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import java.util.Map;

public class VIVOInterstitialAd extends IInterstitialAd implements IAdListener {

    private VivoInterstialAd mInterstitialAd;

    public VIVOInterstitialAd(String source, String spaceId) {
        super(source, spaceId);
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> params) {
        // Each call replaces the previous interstitial object, and the new one becomes the target
        // of show.
        mInterstitialAd = new VivoInterstialAd(activity, params.get("posId"), this);
        mInterstitialAd.load();
        AdSDK.getInstance().adLoad(this);
    }

    @Override
    public void show() {
        // Calling show before any loadAd reports a failure through AdSDK instead of throwing.
        if (mInterstitialAd != null) {
            mInterstitialAd.showAd();
        } else {
            AdSDK.getInstance().adFailed(this, "Interstitial ad isn't initialized");
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onAdShow() {
        AdSDK.getInstance().adShow(this);
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        Log.e("AD Sdk", String.format("onNoAD: code=%s, msg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        // The error code stays in the log; AdSDK gets only the message.
        AdSDK.getInstance().adFailed(this, adError.getErrorMsg());
    }

    @Override
    public void onAdReady() {
        AdSDK.getInstance().adReady(this);
    }

    @Override
    public void onAdClick() {
        AdSDK.getInstance().adClicked(this);
    }

    @Override
    public void onAdClosed() {
        AdSDK.getInstance().adClosed(this);
    }
}
