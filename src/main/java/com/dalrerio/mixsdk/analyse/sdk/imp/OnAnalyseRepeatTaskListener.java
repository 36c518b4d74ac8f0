/*
 * Callback with a single no-argument method, invoked for a repeating task.
 */
package com.dalrerio.mixsdk.analyse.sdk.imp;

public interface OnAnalyseRepeatTaskListener {
    public void onCallback();
}
