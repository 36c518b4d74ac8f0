/*
 * Wraps a vivo banner as an IBannerAd and forwards each vivo ad event to the shared AdSDK
 * instance, with itself as the source. loadAd builds a fresh banner, attaches its view to the
 * given container and reports the load. hide and destroy both detach and release that banner, so
 * the next loadAd starts clean.
 */
package com.ixtedor.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ixtedor.sdk.ad.IBannerAd;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import java.util.Map;

public class VIVOBannerAd extends IBannerAd implements IAdListener {

    private VivoBannerAd mBanner;

    public VIVOBannerAd(String source, String spaceId) {
        super(source, spaceId);
    }

    @Override
    public void loadAd(Activity activity, ViewGroup container, Map<String, String> params) {
        // params must hold "posId"; each call replaces any earlier banner, which is destroyed.
        destroy();
        mBanner = new VivoBannerAd(activity, params.get("posId"), this);
        mBanner.setShowClose(true);
        mBanner.setRefresh(30);
        // With a null container the banner is still created and reported as loaded, but this class
        // places its view nowhere.
        if (container != null) container.addView(mBanner.getAdView());
        AdSDK.getInstance().adLoad(this);
    }

    @Override
    public void hide() {
        destroy();
    }

    @Override
    public void destroy() {
        // The banner is removed if attached and destroyed once, so a second call does nothing.
        if (mBanner != null) {
            if (mBanner.getAdView().getParent() != null)
                ((ViewGroup)mBanner.getAdView().getParent()).removeView(mBanner.getAdView());
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onAdShow() {
        AdSDK.getInstance().adShow(this);
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        Log.e("AD Sdk", String.format("onNoAD: code=%s, msg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        // Only the message text reaches AdSDK; the error code appears only in the log.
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
