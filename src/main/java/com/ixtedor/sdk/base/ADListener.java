package com.ixtedor.sdk.base;

/**
 * The events of one ad; the play events matter only for video.
 */
public interface ADListener {

    void onAdFailed(String msg);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClosed();

    /**
     * These defaults do nothing, so listeners for non-video ads need not implement the play
     * events.
     */
    default void playStarted() {
    }

    default void playCompleted() {
    }

    default void playError(String msg) {
    }
}
