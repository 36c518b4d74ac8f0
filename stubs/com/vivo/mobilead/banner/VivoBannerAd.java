/*
 * Stand-in for the vivo ad SDK, which is not published as a Maven package: a banner that loads at
 * once on the main looper, or fails for an empty position id; its view is a solid placeholder with
 * the word "AD".
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final TextView adView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VivoBannerAd(Activity activity, final String posId, final IAdListener listener) {
        adView = new TextView(activity);
        adView.setText("AD");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa8));
        adView.setGravity(Gravity.CENTER);
        adView.setMinHeight(120);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed(new VivoAdError(101, "empty position id"));
                } else {
                    listener.onAdReady();
                    listener.onAdShow();
                }
            }
        });
    }

    public void setShowClose(boolean showClose) {
    }

    public void setRefresh(int seconds) {
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
