/*
 * Stand-in for the vivo ad SDK, which no reachable registry serves: a plain ad service that answers
 * on the main looper as a network would; an empty position id fails.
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

/** A banner that loads at once; its view is a solid placeholder with the word "AD". */
public class VivoBannerAd {
    private final TextView adView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showClose;
    private int refresh;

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
        this.showClose = showClose;
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
