/*
 * Reads the customer-service host from SDK params in init. openCustomerService then assembles a
 * ServiceEntity from channel ids, device id, login token and role data. It passes that entity with
 * appId and host to RalneRexService and logs the outcome.
 */
package com.dalrerio.mixsdk.sdk;

import android.text.TextUtils;

import com.dalrerio.mixsdk.sdk.did.RalneRexUtils;
import com.dalrerio.mixsdk.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.plugin.EagleUser;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;
import com.ralnerex.customservice.ServiceEntity;
import com.ralnerex.customservice.RalneRexService;

/**
 * Lazy singleton for the RalneRex customer service; init must run first, or host stays empty.
 */
public class EagleService {
	private static EagleService mEagleService;

	private String host = "";

	public static EagleService getInstance() {
		if (mEagleService == null) {
			mEagleService = new EagleService();
		}
		return mEagleService;
	}

	public void init(SDKParams sdkParams) {
		host = sdkParams.getString("SERVICE_HOST");
	}

	/**
	 * 打开ThinkFly客服系统
	 * 
	 * @param appId
	 */
	public void openCustomerService(String appId) {

		// An empty or null appId returns silently without contacting the service.
		if (TextUtils.isEmpty(appId)) {
			return;
		}
		ServiceEntity entity = new ServiceEntity();

		entity.setC(EagleSDK.getInstance().getCurrChannel() + "");
		entity.setSc(EagleSDK.getInstance().getSubChannel() + "");
		entity.setExtc(EagleSDK.getInstance().getExtChannel());
		String deviceId = RalneRexUtils.getDeviceID(EagleSDK.getInstance()
				.getContext());
		entity.setDeviceId(deviceId);
		EagleToken token = EagleSDK.getInstance().getUToken();
		// uid and login token are filled only when a token exists, and left unset otherwise.
		if (token != null) {
			entity.setUid(token.getUserID() + "");
			entity.setLoginToken(token.getToken());
		}
		UserExtraData userExtraData = EagleUser.getInstance().getUserExtraData();
		if (userExtraData != null) {
			// Each role field is copied only if it is neither empty nor the literal text "null".
			// For example, a server name of "null" leaves the region server unset.
			if (!isNull(userExtraData.getServerName())) {
				entity.setRegionServer(userExtraData.getServerName());
			}
			if (!isNull(userExtraData.getRoleLevel())) {
				entity.setCharLevel(userExtraData.getRoleLevel());
			}
			if (!isNull(userExtraData.getRoleName())) {
				entity.setCharName(userExtraData.getRoleName());
			}
			if (!isNull(userExtraData.getVip())) {
				entity.setVipLevel(userExtraData.getVip());
			}
		}

		RalneRexService.getInstance().init(EagleSDK.getInstance().getContext(),
				appId, host,entity, new RalneRexService.OnServiceInitListener() {
					@Override
					public void onSuccess() {
						Log.d("EagleSDK", "客服系统打开成功");
					}

					@Override
					public void onFailure(String msg) {
						Log.d("EagleSDK", msg);
					}
				});

	}

	/**
	 * Treats the string "null" the same as an empty or null value.
	 */
	private boolean isNull(String str){
		return TextUtils.isEmpty(str) || "null".equals(str);
	}
}
