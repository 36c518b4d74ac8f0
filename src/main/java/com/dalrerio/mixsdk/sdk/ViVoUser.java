/*
 * User adapter that initializes ViVoSDK with the activity and SDK params, then registers its
 * callback at construction. login, exit and extra-data submission forward to that singleton.
 */
package com.dalrerio.mixsdk.sdk;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.utils.Arrays;

public class ViVoUser extends EagleUserAdapter {
	
	/**
	 * isSupportMethod answers true only for these three names.
	 */
	private String[] supportedMethods = {"exit", "login", "submitExtraData"};
	/**
	 * Kept so exit can pass the activity to sdkExit.
	 */
	private Activity context;
	
	public ViVoUser(Activity context){
		this.context = context;
		ViVoSDK.getInstance().initSDK(context, EagleSDK.getInstance().getSDKParams());
		ViVoSDK.getInstance().setCallback();
	}
	
	@Override
	public void login() {
		ViVoSDK.getInstance().login();
	}
	@Override
	public void exit() {
		ViVoSDK.getInstance().sdkExit(context);
	}
	
	@Override
	public void submitExtraData(UserExtraData extraData) {
		ViVoSDK.getInstance().submitInfo(extraData);
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

}
