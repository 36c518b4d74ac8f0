/*
 * Stand-in for the vivo ad SDK, which is not published as a Maven package: a rewarded video ad;
 * loadAd answers on the main looper with a response that plays it, or fails for an empty position
 * id.
 */
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VideoAD {
    private final String posId;
    private final VideoAdListener listener;

    public VideoAD(Activity activity, String posId, VideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed("empty position id");
                } else {
                    listener.onAdLoad(new VideoADResponse(listener));
                }
            }
        });
    }
}
