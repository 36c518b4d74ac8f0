/*
 * Singleton that feeds analytics calls to EagleAnalyse. A single AnalyseEntity is reused across
 * initAnalyse and every report except reportActive. Each method writes its fields into that shared
 * entity, then forwards it with EagleSDK's context. Fields set by earlier calls persist into later
 * reports unless overwritten. For example, server and role values from reportGameEvent are still
 * present in a later reportToken. reportActive builds a fresh ActiveEntity instead.
 */
package com.dalrerio.mixsdk.sdk;

import android.content.Context;
import android.os.Bundle;

import com.dalrerio.mixsdk.analyse.sdk.EagleAnalyse;
import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.analyse.sdk.entity.ActiveEntity;
import com.dalrerio.mixsdk.analyse.sdk.entity.AnalyseEntity;

public class EagleAnalyseProxy {

	private AnalyseEntity entity ;
	/**
	 * Defaults to true. It is overwritten by the ulog.enable meta-data value when present, and
	 * forced to false if reading meta-data throws.
	 */
	private boolean isDebug = true;

	private EagleAnalyseProxy() {
		entity = new AnalyseEntity();
	}

	private static EagleAnalyseProxy mEagleAnalyseProxy;

	/**
	 * Created lazily on first call, and the same instance is returned thereafter.
	 */
	public static EagleAnalyseProxy getInstance() {
		if (mEagleAnalyseProxy == null) {
			mEagleAnalyseProxy = new EagleAnalyseProxy();
		}
		return mEagleAnalyseProxy;
	}

	public void initAnalyse(final Context context, int appID, int currChannel,
			int subChannel, String extChannel, String sdkVersion,
			String userID, String url) {

		entity.setAppid(appID);
		entity.setChannelID(currChannel);
		entity.setSubChannelID(subChannel);
		entity.setExtChannel(extChannel);
		entity.setSdkVersion(sdkVersion);
		entity.setUserID(userID);
		// Sets a global static host in Const by appending "gen?sign=" to EagleSDK's SUID URL.
		Const.Eagle_Analyse_SUID_Host = EagleSDK.getInstance().getAnalyseSUidURL() + "gen?sign=";
		try {
			Bundle bundle = EagleSDK.getInstance().getMetaData();
			// A null bundle throws here and lands in the catch, which turns debug off.
			if (bundle.containsKey("ulog.enable")) {
				isDebug = bundle.getBoolean("ulog.enable");
			}
		} catch (Exception e) {
			isDebug = false;
			e.printStackTrace();
		} finally {
			// In finally, so EagleAnalyse is initialized with the entity even when meta-data
			// reading fails.
			EagleAnalyse.getInstance().initAnalyse(context, entity, isDebug, url);
		}
	}

	public void reportStartUp(Context context) {
		EagleAnalyse.getInstance().reportStartUp(
				EagleSDK.getInstance().getContext());
	}

	public void reportToken(int isSuc, String userid, String username,
			String token, String channel_userid, String channel_username,
			int is_old, String cause) {

		entity.setIsSuc(isSuc);
		// Overwrites the user ID stored by initAnalyse for all later reports.
		entity.setUserID(userid);
		entity.setUserName(username);
		entity.setToken(token);
		entity.setChannelUserID(channel_userid);
		entity.setChannelUserName(channel_username);
		entity.setIsOld(is_old);
		entity.setCause(cause);

		EagleAnalyse.getInstance().reportToken(
				EagleSDK.getInstance().getContext(), entity);

	}

	public void reportActive(String code, String link, String event,
			String guid) {

		ActiveEntity targetEntity = new ActiveEntity();
		// Needs getUToken to return a token, since its user ID is dereferenced directly and
		// converted to a string.
		targetEntity.setUserid(EagleSDK.getInstance().getUToken().getUserID()+"");
		targetEntity.setCode(code);
		targetEntity.setEvent(event);
		targetEntity.setLink(link);
		targetEntity.setGuid(guid);
		EagleAnalyse.getInstance().reportActive(EagleSDK.getInstance().getContext(),targetEntity);

	}

	public void reportGameEvent(String userID, int event, String serverid,
			String servername, String roleid, String rolename, String rolelevel) {
		entity.setUserID(userID);
		entity.setEvent(event);
		entity.setServerID(serverid);
		entity.setServerName(servername);
		entity.setRoleID(roleid);
		entity.setRoleName(rolename);
		entity.setRoleLevel(rolelevel);
		EagleAnalyse.getInstance().reportGameEvent(EagleSDK.getInstance().getContext(),entity);
	}

	public void reportPayment(String orderID, String userID, String productId,
			String productName, String price, String ServerId,
			String ServerName, String roleId, String roleName, String roleLevel) {
		// The price string is stored as money. Server and role fields replace those left by any
		// earlier game event.
		entity.setOrderID(orderID);
		entity.setUserID(userID);
		entity.setProductID(productId);
		entity.setProductName(productName);
		entity.setMoney(price);
		entity.setServerID(ServerId);
		entity.setServerName(ServerName);
		entity.setRoleID(roleId);
		entity.setRoleName(roleName);
		entity.setRoleLevel(roleLevel);

		EagleAnalyse.getInstance().reportPayment(EagleSDK.getInstance().getContext(),entity);

	}
}
