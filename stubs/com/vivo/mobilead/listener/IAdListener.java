/*
 * Stand-in for the vivo ad SDK, which is not published as a Maven package: what a banner or
 * interstitial ad tells the app: ready, shown, clicked, closed, or failed.
 */
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {

    void onAdShow();

    void onAdFailed(VivoAdError adError);

    void onAdReady();

    void onAdClick();

    void onAdClosed();
}
