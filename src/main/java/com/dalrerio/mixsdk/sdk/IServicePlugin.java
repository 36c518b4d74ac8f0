/*
 * Extends IPlugin with one call that opens customer service for an app id.
 */
package com.dalrerio.mixsdk.sdk;

/**
 * The customer-service plugin.
 */
public interface IServicePlugin extends IPlugin {

	void openCustomerService(String appId);
}
