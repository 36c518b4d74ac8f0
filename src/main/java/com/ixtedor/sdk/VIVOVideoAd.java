/*
 * Loads a vivo video ad and plays it on demand, forwarding load, start, completion, close and
 * error events to AdSDK. loadAd keeps the activity only through a weak reference and stores the
 * response once it arrives. play uses that response once and then clears it, so each load allows
 * one playback.
 */
package com.ixtedor.sdk;

import android.app.Activity;

import com.ixtedor.sdk.ad.IVideoAd;
import com.vivo.ad.video.VideoAD;
import com.vivo.ad.video.VideoADResponse;
import com.vivo.ad.video.VideoAdListener;

import java.lang.ref.WeakReference;
import java.util.Map;

public class VIVOVideoAd extends IVideoAd {

    /**
     * Held weakly so a finished activity can still be garbage-collected; play checks it before
     * use.
     */
    private WeakReference<Activity> activity;
    private VideoAD mVideoAD;
    /**
     * Non-null only between onAdLoad and the next play.
     */
    private VideoADResponse video = null;

    public VIVOVideoAd(String source, String spaceId) {
        super(source, spaceId);
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> params) {
        this.activity = new WeakReference<>(activity);
        String id = params.get("posId");
        mVideoAD = new VideoAD(activity, id, new VideoAdListener() {
            @Override
            public void onAdLoad(VideoADResponse videoADResponse) {
                video = videoADResponse;
                AdSDK.getInstance().adReady(VIVOVideoAd.this);
            }

            @Override
            public void onAdFailed(String msg) {
                AdSDK.getInstance().adFailed(VIVOVideoAd.this, msg);
            }

            @Override
            public void onVideoStart() {
                // A start is reported both as a show and as play started.
                AdSDK.getInstance().adShow(VIVOVideoAd.this);
                AdSDK.getInstance().playStarted(VIVOVideoAd.this);
            }

            @Override
            public void onVideoCompletion() {
                AdSDK.getInstance().playCompleted(VIVOVideoAd.this);
            }

            // Closing early and closing after completion both report adClosed; only
            // onVideoCompletion reports playCompleted.
            @Override
            public void onVideoClose(int position) {
                AdSDK.getInstance().adClosed(VIVOVideoAd.this);
            }

            @Override
            public void onVideoCloseAfterComplete() {
                AdSDK.getInstance().adClosed(VIVOVideoAd.this);
            }

            @Override
            public void onVideoError(String msg) {
                AdSDK.getInstance().adFailed(VIVOVideoAd.this, msg);
            }

            @Override
            public void onFrequency() {

            }

            // Network errors, like playback errors, are reported the same way as a load failure.
            @Override
            public void onNetError(String msg) {
                AdSDK.getInstance().adFailed(VIVOVideoAd.this, msg);
            }
        });
        mVideoAD.loadAd();
        AdSDK.getInstance().adLoad(this);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void play() {
        // Example: a second play after a successful one finds video null and reports a failure
        // until loadAd runs again and its onAdLoad fires.
        if (video != null && activity.get() != null) {
            video.playVideoAD(activity.get());
            video = null;
        } else {
            AdSDK.getInstance().adFailed(this, "ad not ready or outdated");
        }
    }
}
