/*
 * Stand-in for the vivo ad SDK, which no reachable registry serves: a plain ad service that answers
 * on the main looper as a network would; an empty position id fails.
 */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();
}
