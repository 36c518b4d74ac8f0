package com.dalrerio.mixsdk.sdk.listeners;

/**
 * Result of binding a mobile number to the account.
 */
public interface EagleBindMobileListener {
}
