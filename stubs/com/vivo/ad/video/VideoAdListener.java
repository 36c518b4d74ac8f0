/*
 * Stand-in for the vivo ad SDK, which is not published as a Maven package: what a rewarded video ad
 * tells the app, from loading to closing.
 */
package com.vivo.ad.video;

public interface VideoAdListener {

    void onAdLoad(VideoADResponse response);

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoCloseAfterComplete();

    void onVideoError(String msg);

    void onFrequency();

    void onNetError(String msg);
}
