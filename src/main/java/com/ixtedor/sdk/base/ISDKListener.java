/*
 * Callback for an SDK step: onSuccess when it works, onFailed with a message otherwise.
 */
package com.ixtedor.sdk.base;

public interface ISDKListener {

    void onFailed(String msg);

    void onSuccess();
}
