/*
 * Stand-in for the vivo ad SDK, which no reachable registry serves: a plain ad service that answers
 * on the main looper as a network would; an empty position id fails.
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
