/*
 * Creates and holds one process-wide channel SDK. initSdk registers the activity with
 * ActivityHelper, builds a DramaSdkImpl, initialises it, and only then sets the status.
 */
package com.zenvovia.proxy;

import android.app.Activity;

import com.zenvovia.proxy.help.ActivityHelper;
import com.zenvovia.proxy.impl.DramaSdkImpl;
import com.dalrerio.mixsdk.sdk.platform.EagleInitListener;

import java.util.Map;

/**
 * Holds the channel SDK the game runs on. getSdkStatus is 0 until initSdk has run, 1 after.
 */
public class SdkManager {
    /**
     * Null until initSdk runs, so getSdk called earlier returns null; a second initSdk replaces
     * the instance.
     */
    private static ISdkProxy sdk;
    private static int sdkStatus = 0;

    public static void initSdk(Activity activity, boolean isRelease, String gameId, Map<String, String> params, EagleInitListener listener) {
        ActivityHelper.addActivity(activity);
        sdk = new DramaSdkImpl();
        sdk.initsdk(activity, gameId, params, listener);
        // Set only after initsdk returns, so if initsdk throws, the status stays 0 while sdk
        // already holds the new instance.
        sdkStatus = 1;
    }

    public static ISdkProxy getSdk() {
        return sdk;
    }

    public static int getSdkStatus() {
        return sdkStatus;
    }
}
