package com.dalrerio.mixsdk.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalrerio.mixsdk.sdk.verify.EagleToken;

/**
 * The SDK's shared state: the game's activity, the SDK's settings and the signed-in account.
 */
public class EagleSDK {
	private static EagleSDK mEagleSDK;
	private Activity context;
	private SDKParams sdkParams;
	private EagleToken uToken;

	public static EagleSDK getInstance() {
		if (mEagleSDK == null) {
			mEagleSDK = new EagleSDK();
		}
		return mEagleSDK;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		if (sdkParams == null) {
			// The settings are read once, on the first call, from the activity set at that time.
			// setContext must come first, and a later context does not reread them.
			sdkParams = new SDKParams(context);
		}
		return sdkParams;
	}

	private int getInt(String key) {
		try {
			// A missing key gives null, which parseInt rejects like any other non-number, so both
			// read as 0.
			return Integer.parseInt(getSDKParams().getString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The settlement channel, Eagle_Channel. */
	public int getCurrChannel() {
		return getInt("Eagle_Channel");
	}

	public int getSubChannel() {
		return getInt("Eagle_SubChannel");
	}

	public String getExtChannel() {
		return getSDKParams().getString("Eagle_ExtChannel");
	}

	/** Where the analytics SUID is asked for, Eagle_Analyse_SUID_URL; it ends in "/". */
	public String getAnalyseSUidURL() {
		return getSDKParams().getString("Eagle_Analyse_SUID_URL");
	}

	/** The app's meta-data. */
	public Bundle getMetaData() throws PackageManager.NameNotFoundException {
		// Needs setContext first. metaData is null when the manifest declares none.
		return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
	}

	/** The signed-in account; null before any sign-in. */
	public EagleToken getUToken() {
		return uToken;
	}

	public void setUToken(EagleToken uToken) {
		this.uToken = uToken;
	}
}
