/*
 * Drives vivo's union SDK through a lazily created singleton. initSDK must run first, because it
 * stores the Activity that setCallback and login pass to vivo. The account callback then turns a
 * vivo login into an EagleToken and stores it in EagleSDK.
 */
package com.dalrerio.mixsdk.sdk;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * The vivo account service: a signed-in account becomes EagleSDK's token.
 */
public class ViVoSDK {
	private static ViVoSDK mViVoSDK;
	private Activity activity;

	public static ViVoSDK getInstance() {
		if (mViVoSDK == null) {
			mViVoSDK = new ViVoSDK();
		}
		return mViVoSDK;
	}

	public void initSDK(Activity activity, SDKParams params) {
		this.activity = activity;
		VivoUnionSDK.initSdk(activity, params.getString("VIVO_APPID"));
	}

	public void setCallback() {
		VivoUnionSDK.registerAccountCallback(activity, new VivoUnionSDK.AccountCallback() {
			@Override
			public void onVivoAccountLogin(String userName, String openId, String authToken) {
				EagleToken token = new EagleToken();
				// Long.parseLong throws NumberFormatException when openId is not a decimal that
				// fits a long, and in that case no token is stored.
				token.setUserID(Long.parseLong(openId));
				token.setUsername(userName);
				token.setToken(authToken);
				// Replaces any earlier token, so EagleSDK.getUToken returns this login until
				// something sets another.
				EagleSDK.getInstance().setUToken(token);
				Log.d("ViVoSDK", "login " + token);
			}
		});
	}

	public void login() {
		VivoUnionSDK.login(activity);
	}

	/**
	 * Uses the Activity passed in, not the one from initSDK, and finishes it only after the player
	 * confirms the exit.
	 */
	public void sdkExit(final Activity activity) {
		VivoUnionSDK.exit(activity, new VivoUnionSDK.ExitCallback() {
			@Override
			public void onExitConfirm() {
				activity.finish();
			}
		});
	}

	public void submitInfo(UserExtraData extraData) {
		VivoUnionSDK.reportRoleInfo(new VivoUnionSDK.RoleInfo(extraData.getRoleID(), extraData.getRoleLevel(),
				extraData.getRoleName(), String.valueOf(extraData.getServerID()), extraData.getServerName()));
	}
}
