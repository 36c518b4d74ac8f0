package com.dalrerio.mixsdk.sdk;

/**
 * A plugin of the platform, created by EaglePlatform.
 */
public interface IPlugin {

	/**
	 * Callers check by method name before calling, as EagleUser does for submitExtraData.
	 */
	boolean isSupportMethod(String methodName);
}
