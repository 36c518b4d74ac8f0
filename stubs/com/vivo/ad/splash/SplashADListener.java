/*
 * Stand-in for the vivo ad SDK, which is not published as a Maven package: what a splash ad tells
 * the app: presented, clicked, dismissed, or no ad.
 */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();
}
