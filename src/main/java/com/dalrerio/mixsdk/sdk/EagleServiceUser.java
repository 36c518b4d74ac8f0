/*
 * Plugin adapter that initializes EagleService from EagleSDK's params on construction. It forwards
 * openCustomerService there and reports every method as supported.
 */
package com.dalrerio.mixsdk.sdk;

import android.app.Activity;

public class EagleServiceUser implements IServicePlugin {

	public EagleServiceUser(Activity context) {
		super();
		EagleService.getInstance().init(EagleSDK.getInstance().getSDKParams());
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	@Override
	public void openCustomerService(String appId) {
		EagleService.getInstance().openCustomerService(appId);
	}

}
