package com.dalrerio.mixsdk.sdk;

import android.app.Activity;

/**
 * The SDK's shared state: the game's activity.
 */
public class EagleSDK {
    private static EagleSDK instance;
    private Activity context;

    public static EagleSDK getInstance() {
        if (instance == null) {
            instance = new EagleSDK();
        }
        return instance;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }
}
