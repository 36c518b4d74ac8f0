/*
 * Every callback names the IAd it concerns, so one listener can follow many ads at once; the
 * failure and play-error callbacks also carry a message.
 */
package com.ixtedor.sdk.base;

import com.ixtedor.sdk.ad.IAd;

/**
 * Tracks the events of every ad.
 */
public interface InnerADListener {

    void adLoad(IAd ad);

    void adReady(IAd ad);

    void adShow(IAd ad);

    void adFailed(IAd ad, String msg);

    void adClicked(IAd ad);

    void adClosed(IAd ad);

    void playStarted(IAd ad);

    void playCompleted(IAd ad);

    void playError(IAd ad, String msg);
}
