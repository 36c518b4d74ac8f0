/*
 * Stand-in for the vivo ad SDK, which no reachable registry serves: a plain ad service that answers
 * on the main looper as a network would; an empty position id fails.
 */
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** A rewarded video: loadAd answers with a response that plays it. */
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
