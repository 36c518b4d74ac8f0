/*
 * Stand-in for the vivo ad SDK, which is not published as a Maven package: a splash ad that
 * presents at once on the main looper, or has no ad for an empty position id, and is dismissed when
 * its countdown of SHOW_MILLIS ends.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashADListener;

public class VivoSplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VivoSplashAd(Activity activity, final String posId, final SplashADListener listener, SplashAdParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(101, "empty position id"));
                    return;
                }
                listener.onADPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    public void removeSplashView() {
        handler.removeCallbacksAndMessages(null);
    }
}
