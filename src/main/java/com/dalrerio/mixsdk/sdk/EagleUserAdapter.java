package com.dalrerio.mixsdk.sdk;

/**
 * Base of the user plugins: each call does nothing until a plugin overrides it.
 */
public abstract class EagleUserAdapter implements IPlugin {

	/**
	 * A plugin overrides only what it supports; the other calls remain empty.
	 */
	public void login() {
	}

	public void exit() {
	}

	public void submitExtraData(UserExtraData extraData) {
	}
}
